/*
 * Runs accurate general OCR on an image URL through evlevelAPI and stores the text in the caller's
 * Ref holder.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.evlevelAPI
import kotlin.jvm.internal.Ref

fun fetchGeneralAccurateOcr(
    generalOCRResult: Ref.ObjectRef<String>,
    imageUrl: String
) {
    // Blocking call; a null body, which Retrofit gives for non-2xx replies, is stored as
    // "FailedOperation".
    generalOCRResult.element = evlevelAPI.performGeneralAccurateOCR(
        appNameInLowerCase = APPINFO.appNameInLowerCase,
        imageUrl = imageUrl
    ).execute().body() ?: "FailedOperation"
}
