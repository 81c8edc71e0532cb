package com.evlevel.chineseconversion

import kotlinx.coroutines.delay

suspend fun dismissEmailSentDialogAfterDelay() {
    delay(4000)
    u.dialogfragmentEmailSent.dismissAllowingStateLoss()
}
