/*
 * Callback contract that delivers payment outcomes either as a received message or as an error
 * code string.
 */
package com.evlevel.chineseconversion

interface WXPayListener {
    fun onWXPayReceived(message: String)
    fun onWXPayError(errorCode: String)
}
