package com.evlevel.chineseconversion

import kotlinx.coroutines.delay

// Helper function to dismiss the dialog after a delay
suspend fun dismissEmailFailedDialog() {
    delay(4000)
    // After the 4 s wait state may be saved; this avoids dismiss()'s exception.
    u.dialogfragmentEmailFailed.dismissAllowingStateLoss()
}
