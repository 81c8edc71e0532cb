package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Dismisses the notification after a delay.
 *
 * Delays for 4000 milliseconds and then dismisses the notification, allowing loss of state.
 */
internal class PdfOcrFailedNoticeTimer(private val dfNotification: df_notification) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000) // delay 4 seconds;
        dfNotification.dismissAllowingStateLoss()
    }
}

suspend fun dismissPdfOcrFailedNoticeLater(dfNotification: df_notification) = coroutineScope { PdfOcrFailedNoticeTimer(dfNotification)(this) }
