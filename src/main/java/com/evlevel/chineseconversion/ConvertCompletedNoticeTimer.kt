/*
 * Waits three seconds, then dismisses the shared convert-completed dialog in ConvertPDF, allowing
 * state loss; the top-level function suspends its caller until this finishes.
 */
package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

internal class ConvertCompletedNoticeTimer : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000) // delay 3 seconds
        ConvertPDF.dialogfragmentConvertcompleted.dismissAllowingStateLoss()
    }
}

suspend fun dismissConvertCompletedNoticeLater() = coroutineScope { ConvertCompletedNoticeTimer()(this) }
