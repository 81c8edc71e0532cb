// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk

import android.content.Context

interface TTAdManager {
    fun createAdNative(context: Context): TTAdNative
}

/**
 * Each load calls onError(20001) at once, on the caller's thread; the real SDK loads
 * asynchronously.
 */
internal object NoAds : TTAdManager, TTAdNative {
    private const val CODE = 20001
    private const val MESSAGE = "no ads in this build"

    override fun createAdNative(context: Context): TTAdNative = this

    override fun loadFullScreenVideoAd(adSlot: AdSlot, listener: TTAdNative.FullScreenVideoAdListener) =
        listener.onError(CODE, MESSAGE)

    override fun loadBannerExpressAd(adSlot: AdSlot, listener: TTAdNative.NativeExpressAdListener) =
        listener.onError(CODE, MESSAGE)

    override fun loadNativeExpressAd(adSlot: AdSlot, listener: TTAdNative.NativeExpressAdListener) =
        listener.onError(CODE, MESSAGE)
}
