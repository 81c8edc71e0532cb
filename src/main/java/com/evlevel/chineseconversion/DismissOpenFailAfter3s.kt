/*
 * Dismisses the activity's open-failure dialog three seconds after invocation, using
 * dismissAllowingStateLoss so dismissal after state saving does not throw.
 */
package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DismissOpenFailAfter3s(
    private val activity: activity_convert_file
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000) // Wait for 3 seconds
        activity.dialogfragmentOpenFail.dismissAllowingStateLoss()
    }
}
