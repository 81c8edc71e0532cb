/*
 * Thin wrapper over the private SharedPreferences file "TinyDB". Missing keys read as false or as
 * an empty string. Writes use apply, which saves in the background without waiting.
 */
package com.evlevel.commoncodemodule

import android.content.Context

class TinyDB(context: Context) {
    private val preferences = context.getSharedPreferences("TinyDB", Context.MODE_PRIVATE)

    fun getBoolean(key: String) = preferences.getBoolean(key, false)

    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()
}
