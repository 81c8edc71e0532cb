/*
 * Fetches the SMTP password synchronously into the caller's Ref holder.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.chineseConversionAPI
import kotlin.jvm.internal.Ref

fun fetchSmtpPassword(password: Ref.ObjectRef<String>) {
    // A null body is stored as the string "null".
    password.element = chineseConversionAPI.getSmtpPasswordTencent().execute().body().toString()
}
