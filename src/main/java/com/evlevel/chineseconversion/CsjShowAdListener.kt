package com.evlevel.chineseconversion

import android.util.Log
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * listens for events of the TTFullScreenVideoAd instance
 */
class CsjShowAdListener internal constructor(
    private val tag: String, private val activity: activity_convert_scan
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Called when the fullscreen video ad is shown
     */
    override fun onAdShow() {
        Log.e(tag, "InterstitialFull onAdShow")
    }

    /**
     * Triggered if the user clicks on the bar inside
     * the fullscreen video ad page
     */
    override fun onAdVideoBarClick() {
        Log.e(tag, "InterstitialFull onAdVideoBarClick")
    }

    /**
     * Triggered when the fullscreen video ad page is closed,
     * then the converted text is copied to the clipboard
     */
    override fun onAdClose() {
        // This is the only callback here that copies the text, so the copy happens only after the
        // ad page closes. Skipping or completing the video does not copy by itself.
        Log.e(tag, "InterstitialFull onAdClose")
        activity.copyConvertedTextToClipboard()
    }

    /**
     * Triggered if the user completed watching of the fullscreen video ad to the end
     */
    override fun onVideoComplete() {
        Log.e(tag, "InterstitialFull onVideoComplete")
    }

    /**
     * Triggered if the user skips the fullscreen video ad
     */
    override fun onSkippedVideo() {
        Log.e(tag, "InterstitialFull onSkippedVideo")
    }
}
