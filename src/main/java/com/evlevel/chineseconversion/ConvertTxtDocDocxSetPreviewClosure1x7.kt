package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ConvertTxtDocDocxSetPreviewClosure1x7 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        ConvertTxtDocDocx.dialogfragmentConvertcompleted.dismissAllowingStateLoss()
    }
}
