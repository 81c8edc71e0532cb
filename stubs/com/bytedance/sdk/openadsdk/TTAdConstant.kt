// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk

object TTAdConstant {
    const val VERTICAL = 1
    const val NETWORK_STATE_MOBILE = 1
    const val NETWORK_STATE_WIFI = 4
    const val INTERACTION_TYPE_DOWNLOAD = 4
}
