/*
 * Lets the shared module reach the app's own helpers in u. Each method forwards its phone string,
 * or its activity and fragment manager, to a u call.
 */
package com.evlevel.commoncodemodule

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.evlevel.chineseconversion.u

// 隐私政策和协议相关的正文, phone number check: the app's own helpers in u
class Utils(val context: Context) {
    fun isPhoneNumber(phone: String) = u.isPhoneNumber(phone)

    fun showPrivacyPolicy(activity: Activity, fragmentManager: FragmentManager, context: Context) = u.showPrivacyPolicy(activity, fragmentManager)

    fun showAgreement(activity: Activity, fragmentManager: FragmentManager, context: Context) = u.showPrivacyPolicy(activity, fragmentManager)
}
