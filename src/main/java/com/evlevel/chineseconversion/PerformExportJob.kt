/*
 * Exports the converted file, first starting an interstitial ad load only when the server says ads
 * are shown and the stored VIP flag is false. Every path ends in doActualExport.
 */
package com.evlevel.chineseconversion

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.evlevelAPI

class PerformExportJob(val t: String, val activity: activity_convert_file) {

    suspend fun run() {
        // Only a body whose string form is exactly "true" turns ads on; a null body reads as
        // "null".
        if (evlevelAPI.isShowAds(APPINFO.appNameInLowerCase).execute().body().toString() == "true") {
            Log.e(t, "isShowAds true")
            if (activity.tinyDB.getBoolean(KEYS.isVIP)) {
                Log.e("performExport", "if (tinyDB.getString(\"isVIP\") == \"true\")")

                activity.doActualExport()
            } else {
                Log.e("performExport", "else")

                // The ad native is set on the activity before the interstitial load starts.
                activity.mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
                activity.loadCSJInterstitialAd()

                activity.doActualExport()
            }
        } else {
            Log.e("performExport", "else 2")

            activity.doActualExport()
        }
    }
}

suspend fun exportAfterConvert(t: String, activity: activity_convert_file) = PerformExportJob(t, activity).run()
