/*
 * Starts the Pangle ad SDK with the app ID from ADSMANAGER and hands out its ad manager;
 * isSdkReady makes a repeated init do nothing.
 */
package com.evlevel.chineseconversion.common

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

object TTAdManagerHolder {
    fun init(context: Context) {
        if (!TTAdSdk.isSdkReady()) TTAdSdk.init(context, com.bytedance.sdk.openadsdk.TTAdConfig.Builder().appId(ADSMANAGER.pangleAndGromoreAppId).build())
    }

    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
