package com.evlevel.chineseconversion

class DismissExportFailAfter4sSecond(val activity: activity_convert_file) {

    suspend fun run() {
        kotlinx.coroutines.delay(4000)
        activity.dialogfragmentExportFail.dismissAllowingStateLoss() // Dismiss the dialog
    }
}
