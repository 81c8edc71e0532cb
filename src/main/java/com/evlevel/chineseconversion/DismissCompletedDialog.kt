package com.evlevel.chineseconversion

import kotlinx.coroutines.delay

class DismissCompletedDialog (private val activity : activity_convert_file) {
    suspend fun run() {
        delay(2000)
        activity.dialogfragmentConvertcompleted.dismissAllowingStateLoss()
    }
}
