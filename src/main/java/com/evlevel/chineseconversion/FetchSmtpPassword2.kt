package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.chineseConversionAPI

import kotlin.jvm.internal.Ref

// Helper function to fetch SMTP password
suspend fun fetchSmtpPassword2(password: Ref.ObjectRef<String>) {
    password.element = chineseConversionAPI.smtpPasswordTencent.execute().body().toString()
}
