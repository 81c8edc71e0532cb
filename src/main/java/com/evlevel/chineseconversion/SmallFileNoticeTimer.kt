package com.evlevel.chineseconversion

import android.content.Intent
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * delays dismissing df_notification and opening activity_main
 *
 * dfNotification is a df_notification instance
 *
 * activity is a activity_convert_scan instance
 *
 * kotlinx.coroutines.delay is used to postpone the
 * dismissAllowingStateLoss() and startActivity calls by 3000 (milliseconds)
 */
internal class SmallFileNoticeTimer(
    private val dfNotification: DialogFragment, private val activity: activity_convert_scan
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        dfNotification.dismissAllowingStateLoss()
        activity.startActivity(
            Intent(
                activity, activity_main::class.java
            )
        )
    }
}

// the "smaller than 10K" notice stays 3 s, then the main screen
internal suspend fun CoroutineScope.dismissSmallFileNoticeLater(dfNotification: DialogFragment, activity: activity_convert_scan) =
    SmallFileNoticeTimer(dfNotification, activity)(this)
