package com.evlevel.chineseconversion

import android.app.Activity

import androidx.fragment.app.FragmentManager

import kotlin.jvm.internal.Ref

// Helper function to make the send text to email call
suspend fun sendTextToEmailCall(
    emailAddress: Ref.ObjectRef<String>,
    text: Ref.ObjectRef<String>,
    fm: Ref.ObjectRef<FragmentManager>,
    activity: Ref.ObjectRef<Activity>
) {
    // Each ref's current element is read here, so the latest assigned values are sent.
    u.sendTextToEmail(emailAddress.element, text.element, fm.element, activity.element)
}
