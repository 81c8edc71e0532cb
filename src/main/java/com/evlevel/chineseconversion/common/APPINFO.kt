/*
 * Holds the app's name in lowercase as a compile-time constant.
 */
package com.evlevel.chineseconversion.common

object APPINFO {
    const val appNameInLowerCase = "chineseconversion"
}
