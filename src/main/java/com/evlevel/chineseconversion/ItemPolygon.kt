package com.evlevel.chineseconversion

data class ItemPolygon(
    val Height: Int,
    val Width: Int,
    val X: Int,
    val Y: Int
)
