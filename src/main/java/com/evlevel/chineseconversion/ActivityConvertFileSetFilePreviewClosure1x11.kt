package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Dismisses the dialog after 4 seconds
internal class ActivityConvertFileSetFilePreviewClosure1x11(
    private val activity: activity_convert_file
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000) // Wait for 4 seconds
        activity.dialogfragmentNoInternet.dismissAllowingStateLoss()
    }
}
