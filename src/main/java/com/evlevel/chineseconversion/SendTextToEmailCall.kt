package com.evlevel.chineseconversion

import android.app.Activity

import androidx.fragment.app.FragmentManager

import kotlin.jvm.internal.Ref

// Helper function to make the send text to email call
suspend fun sendTextToEmailCall(
    copyEmailAddress: Ref.ObjectRef<String>,
    copyText: Ref.ObjectRef<String>,
    copyFm: Ref.ObjectRef<FragmentManager>,
    copyActivity: Ref.ObjectRef<Activity>
) {
    u.sendTextToEmail(copyEmailAddress.element, copyText.element, copyFm.element, copyActivity.element)
}
