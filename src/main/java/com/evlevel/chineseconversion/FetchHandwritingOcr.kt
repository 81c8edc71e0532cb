/*
 * Runs handwriting OCR on an image URL through evlevelAPI and writes the recognized text into the
 * caller's Ref holder.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.evlevelAPI
import kotlin.jvm.internal.Ref

fun fetchHandwritingOcr(
    handwritingOCRResult: Ref.ObjectRef<String>,
    imageUrl: String
) {
    // Synchronous call; a missing body, as for any non-2xx reply, is stored as "FailedOperation".
    handwritingOCRResult.element = evlevelAPI.performGeneralHandwritingOCR(
        appNameInLowerCase = APPINFO.appNameInLowerCase,
        imageUrl = imageUrl
    ).execute().body() ?: "FailedOperation"
}
