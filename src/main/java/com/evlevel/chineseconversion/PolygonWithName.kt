package com.evlevel.chineseconversion

data class PolygonWithName(
    val RightTop: Coord,
    val LeftTop: Coord,
    val RightBottom: Coord,
    val LeftBottom: Coord

)
