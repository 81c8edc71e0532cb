// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk

import android.view.View

interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View, type: Int)
        fun onAdShow(view: View, type: Int)
        fun onRenderFail(view: View, msg: String, code: Int)
        fun onRenderSuccess(view: View, width: Float, height: Float)
    }

    val expressAdView: View?
    val interactionType: Int

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener)
    fun setDownloadListener(listener: TTAppDownloadListener)
    fun render()
    fun destroy() {}
}
