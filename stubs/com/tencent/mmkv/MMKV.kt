// Stand-in for MMKV (com.tencent.mmkv), whose served package holds only Android native code: the same calls over SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun putBoolean(key: String, value: Boolean): MMKV = apply { prefs.edit().putBoolean(key, value).commit() }

    companion object {
        @Volatile private var shared: SharedPreferences? = null

        @JvmStatic
        fun initialize(context: Context) {
            // Returns nothing, unlike MMKV's initialize, which returns the root directory it
            // stores its files in.
            shared = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun defaultMMKV() = MMKV(checkNotNull(shared) { "You should Call MMKV.initialize() first." })
    }
}

interface MMKVHandler {
    fun onMMKVCRCCheckFail(mmapID: String): MMKVRecoverStrategic?
    fun onMMKVFileLengthError(mmapID: String): MMKVRecoverStrategic?
    fun wantLogRedirecting(): Boolean
    fun mmkvLog(level: MMKVLogLevel, file: String, line: Int, function: String, message: String)
}

enum class MMKVLogLevel { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }

enum class MMKVRecoverStrategic { OnErrorDiscard, OnErrorRecover }
