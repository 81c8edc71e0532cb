/*
 * Handles load callbacks for a full-screen video ad shown in activity_convert_scan: errors are
 * only logged, a loaded ad is stored in the activity's mTTFullScreenVideoAd, and a cached ad
 * triggers showCSJInterstitialAd.
 */
package com.evlevel.chineseconversion

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class CsjLoadAdListener internal constructor(
    private val tag: String, private val activity: activity_convert_scan
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, message: String) {
        Log.e(tag, "InterstitialFull onError code = $code msg = $message")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        Log.e(tag, "InterstitialFull onFullScreenVideoLoaded")
        activity.mTTFullScreenVideoAd = ad
    }

    /**
     * This variant stores nothing, so it shows whatever ad the load callback already set.
     */
    override fun onFullScreenVideoCached() {
        activity.showCSJInterstitialAd()
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        Log.e(tag, "InterstitialFull onFullScreenVideoCached")
        activity.mTTFullScreenVideoAd = ad
        activity.showCSJInterstitialAd()
    }
}
