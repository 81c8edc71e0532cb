package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

/**
 * 识别文字的信息。
 */
data class TextGeneralHandwriting(
    val AdvancedInfo: String,
    @SerializedName("Confidence") val confidence: Int,
    @SerializedName("DetectedText") val detectedText: String,
    @SerializedName("WordPolygon") val wordPolygon: List<PolygonWithName>,
    val Polygon: List<Coord>
)
