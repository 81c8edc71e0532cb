package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

// one line of a general (print) OCR reply: its text, confidence and where it stands in the image
data class TextDetection(
    @SerializedName("DetectedText") val detectedText: String,
    @SerializedName("Confidence") val confidence: Int,
    @SerializedName("ItemPolygon") val itemPolygon: ItemPolygon,
    val Polygon: List<Coord>,
    val AdvancedInfo: String
)
