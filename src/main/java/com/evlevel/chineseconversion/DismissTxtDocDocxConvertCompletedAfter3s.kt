/*
 * Waits three seconds and then dismisses the shared convert-completed dialog, allowing state loss
 * so a saved activity state does not stop it.
 */
package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DismissTxtDocDocxConvertCompletedAfter3s : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        ConvertTxtDocDocx.dialogfragmentConvertcompleted.dismissAllowingStateLoss()
    }
}
