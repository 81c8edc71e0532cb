/*
 * Runs basic general OCR on an image URL and writes the recognized text into the caller's Ref
 * holder.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.evlevelAPI
import kotlin.jvm.internal.Ref

fun fetchGeneralBasicOcr(
    generalOCRResult: Ref.ObjectRef<String>,
    imageUrl: String
) {
    // Blocks until the reply arrives; a null body, as from a non-2xx response, becomes
    // "FailedOperation".
    generalOCRResult.element = evlevelAPI.performGeneralBasicOCR(
        appNameInLowerCase = APPINFO.appNameInLowerCase,
        imageUrl = imageUrl
    ).execute().body() ?: "FailedOperation"
}
