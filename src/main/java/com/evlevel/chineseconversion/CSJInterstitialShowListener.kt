/*
 * Listens to a full-screen video ad shown for activity_convert_file and logs each event under the
 * given tag. Only closing the ad does more than log.
 */
package com.evlevel.chineseconversion

import android.util.Log

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class CSJInterstitialShowListener internal constructor(
    private val tag: String,
    private val activity: activity_convert_file
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    
    override fun onAdShow() {
        Log.e(tag, "InterstitialFull onAdShow")
    }

    override fun onAdVideoBarClick() {
        Log.e(tag, "InterstitialFull onAdVideoBarClick")
    }

    override fun onAdClose() {
        Log.e(tag, "InterstitialFull onAdClose")
        // Export runs only after the ad closes; finishing or skipping the video alone does not
        // start it.
        activity.doActualExport()
    }

    override fun onVideoComplete() {
        Log.e(tag, "InterstitialFull onVideoComplete")
    }

    override fun onSkippedVideo() {
        Log.e(tag, "InterstitialFull onSkippedVideo")
    }
}
