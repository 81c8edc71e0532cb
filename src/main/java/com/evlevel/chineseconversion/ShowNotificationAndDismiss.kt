package com.evlevel.chineseconversion

import kotlinx.coroutines.delay

// Helper function to show notification and dismiss after delay
suspend fun showNotificationAndDismiss(
    showTime: Long,
    dfNotification: df_notification,
    finishCallback: () -> Unit
) {
    // Cancelling during the delay skips both the dismiss and finishCallback.
    delay(showTime)
    dfNotification.dismissAllowingStateLoss()
    finishCallback()
}
