/*
 * Gson model of a handwriting OCR response; Angel and RequestId are matched by their own names,
 * and detections come from TextDetections.
 */
package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

data class GeneralHandwritingOCRResult (
        val Angel: Double,
        val RequestId: String,
        @SerializedName("TextDetections") val textDetections: List<TextGeneralHandwriting>,
)
