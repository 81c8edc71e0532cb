/*
 * Holds the DEBUG flag, fixed at compile time to false.
 */
package com.evlevel.chineseconversion

object BuildConfig {
    const val DEBUG = false
}
