package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Dismisses the notification after a delay.
 *
 * Delays for 4000 milliseconds and then dismisses the notification, allowing loss of state.
 */
internal class ConvertPDFConvertClosure1x6x1x3(private val dfNotification2: df_notification) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000) // delay 4 seconds;
        dfNotification2.dismissAllowingStateLoss()
    }
}

suspend fun showOcrFailedNotice(dfNotification2: df_notification) = coroutineScope { ConvertPDFConvertClosure1x6x1x3(dfNotification2)(this) }
