/*
 * Waits two seconds, then dismisses the export failure dialog, even after the activity's state has
 * been saved.
 */
package com.evlevel.chineseconversion

class DismissExportFailAfter2s(val activity: activity_convert_file) {

    suspend fun run() {
        kotlinx.coroutines.delay(2000)
        activity.dialogfragmentExportFail.dismissAllowingStateLoss() // Dismiss the dialog
    }
}
