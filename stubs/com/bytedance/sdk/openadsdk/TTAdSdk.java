// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: it delivers no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    private static volatile boolean ready;

    private TTAdSdk() {}

    /**
     * Only sets ready and ignores the config; start reports success unconditionally.
     */
    public static void init(Context context, TTAdConfig config) {
        ready = true;
    }

    public static void init(Context context, TTAdConfig config, Callback callback) {
        ready = true;
        callback.success();
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return NoAds.INSTANCE;
    }
}
