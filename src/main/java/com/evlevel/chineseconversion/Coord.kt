package com.evlevel.chineseconversion

data class Coord (
        val X: Int,
        val Y: Int,
)
