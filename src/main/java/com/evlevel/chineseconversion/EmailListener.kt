/*
 * Contract through which an entered customer email address is handed back to the implementer.
 */
package com.evlevel.chineseconversion

interface EmailListener {
    fun onEmailEntered(customerEmailAddress: String)
}
