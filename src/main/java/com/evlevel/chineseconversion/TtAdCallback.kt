/*
 * Logs the ad SDK's initialization result under the given tag: readiness on success, code and
 * message on failure.
 */
package com.evlevel.chineseconversion

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdSdk

internal class TtAdCallback(private val tag: String) : TTAdSdk.Callback {
    override fun success() {
        Log.e(tag, "success: " + TTAdSdk.isSdkReady())
    }

    override fun fail(code: Int, msg: String) {
        Log.e(tag, """fail:  code = $code msg = $msg""")
    }
}
