/*
 * Runs handwriting OCR through the Alibaba endpoint of evlevelAPI with a fixed prompt and stores
 * the text in the caller's Ref holder.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.evlevelAPI
import kotlin.jvm.internal.Ref

fun fetchHandwritingOcrAlibaba(
    handwritingOCRResult: Ref.ObjectRef<String>,
    imageUrl: String
) {
    // The prompt asks for all text read in classical book order, right to left and top to bottom,
    // returned as plain text; a null body becomes "FailedOperation".
    handwritingOCRResult.element = evlevelAPI.performGeneralHandwritingOCRAlibaba(
        appNameInLowerCase = APPINFO.appNameInLowerCase,
        imageUrl = imageUrl,
        chat = "按照古书的格式（从右到左，从上到下）识别所有文字，要求识别准确无误，并以纯文本格式返回识别结果",
    ).execute().body() ?: "FailedOperation"
}
