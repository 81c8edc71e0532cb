package com.evlevel.chineseconversion

data class GeneralHandwritingOCRResult (
        val Angel: Double,
        val RequestId: String,
        val TextDetections: List<TextGeneralHandwriting>,
)
