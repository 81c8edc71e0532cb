/*
 * Callback contract invoked when a verification code is confirmed, passing the phone number and an
 * integer usage value.
 */
package com.evlevel.chineseconversion

interface VerificationCodeListener {
    fun onVerificationCodeConfirmed(phone: String, usage: Int)
}
