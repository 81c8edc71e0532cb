package com.evlevel.chineseconversion

data class GeneralOCRResult(
    val Angel: Double,
    val Language: String,
    val PdfPageSize: Int,
    val RequestId: String,
    val TextDetections: List<TextDetection>
)
