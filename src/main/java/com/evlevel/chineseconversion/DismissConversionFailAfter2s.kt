/*
 * Coroutine body that waits two seconds, then closes the activity's conversion-failure dialog.
 */
package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

//转换失败
internal class DismissConversionFailAfter2s(private val activity: activity_convert_file) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        // Tolerates the activity having saved its state during the delay.
        activity.dialogfragmentConversionFail.dismissAllowingStateLoss()
    }
}
