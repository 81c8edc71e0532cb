// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk

class TTAdConfig private constructor() {
    /**
     * Each setter ignores its value, and build returns a config holding nothing.
     */
    class Builder {
        fun appId(appId: String) = this
        fun appName(appName: String) = this
        fun debug(debug: Boolean) = this
        fun useTextureView(useTextureView: Boolean) = this
        fun allowShowNotify(allowShowNotify: Boolean) = this
        fun allowShowPageWhenScreenLock(allow: Boolean) = this
        fun directDownloadNetworkType(vararg networkTypes: Int) = this
        fun supportMultiProcess(supportMultiProcess: Boolean) = this
        fun httpStack(httpStack: IHttpStack) = this
        fun customController(controller: TTCustomController) = this
        fun build() = TTAdConfig()
    }
}

interface IHttpStack

abstract class TTCustomController
