/*
 * Holds an OCR result that Gson maps from JSON; TextDetections gets a lowercase name, while the
 * other keys match their property names.
 */
package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

data class GeneralOCRResult(
    val Angel: Double,
    val Language: String,
    val PdfPageSize: Int,
    val RequestId: String,
    @SerializedName("TextDetections") val textDetections: List<TextDetection>
)
