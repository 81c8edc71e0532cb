// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk.mediation.ad

interface IMediationAdSlot

class MediationAdSlot private constructor() : IMediationAdSlot {
    class Builder {
        /**
         * Setters ignore their values, unlike Pangle's.
         */
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setBidNotify(bidNotify: Boolean) = this
        fun build() = MediationAdSlot()
    }
}
