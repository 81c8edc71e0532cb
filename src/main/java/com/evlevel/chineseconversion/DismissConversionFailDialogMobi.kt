package com.evlevel.chineseconversion

import kotlinx.coroutines.delay

class DismissConversionFailDialogMobi (private val activity : activity_convert_file) {
    suspend fun run() {
        delay(3000)
        activity.dialogfragmentConversionFail.dismissAllowingStateLoss()
    }
}
