package com.evlevel.chineseconversion

/**
 * 识别文字的信息。
 */
data class TextGeneralHandwriting(
    val AdvancedInfo: String,
    val Confidence: Int,
    val DetectedText: String,
    val WordPolygon: List<PolygonWithName>,
    val Polygon: List<Coord>
)
