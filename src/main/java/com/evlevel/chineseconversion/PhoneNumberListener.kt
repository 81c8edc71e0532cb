/*
 * Callback contract: implementers receive the phone number string once one has been entered.
 */
package com.evlevel.chineseconversion

interface PhoneNumberListener {
    fun onPhoneNumberEntered(phone: String)
}
