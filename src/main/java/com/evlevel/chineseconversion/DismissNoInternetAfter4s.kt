/*
 * Dismisses the activity's no-internet dialog four seconds after invocation;
 * dismissAllowingStateLoss avoids an exception if state was already saved.
 */
package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

//无网络
internal class DismissNoInternetAfter4s(private val activity: activity_convert_file) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000L)
        activity.dialogfragmentNoInternet.dismissAllowingStateLoss()
    }
}
