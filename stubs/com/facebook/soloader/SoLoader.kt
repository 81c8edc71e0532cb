// Stand-in for SoLoader (com.facebook.soloader): the served one cannot start under Robolectric (the application
// there has no native library folder). This app loads no native code of its own, so init does nothing.
package com.facebook.soloader

import android.content.Context

object SoLoader {
    fun init(context: Context, nativeExopackage: Boolean) {
    }
}
