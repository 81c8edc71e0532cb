// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot

class AdSlot private constructor() {
    class Builder {
        fun setCodeId(codeId: String) = this
        fun setOrientation(orientation: Int) = this
        fun setAdCount(count: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setMediationAdSlot(mediationAdSlot: IMediationAdSlot) = this
        fun build() = AdSlot()
    }
}
