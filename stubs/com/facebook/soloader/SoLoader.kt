// Stand-in for SoLoader (com.facebook.soloader): the served one cannot start under Robolectric (the application
// there has no native library folder). This app loads no native code of its own, so init only records the call.
package com.facebook.soloader

import android.content.Context

object SoLoader {
    var initialized = false

    fun init(context: Context, nativeExopackage: Boolean) {
        initialized = true
    }
}
