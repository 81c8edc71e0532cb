package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ActivityConvertFileSetFilePreviewClosure1x9(
    private val activity: activity_convert_file
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(4000) // Wait for 4 seconds
        activity.dialogfragmentNoInternet.dismissAllowingStateLoss()
    }
}
