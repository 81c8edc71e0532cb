/*
 * Constant key strings for TinyDB, plus getter functions that return three of them unchanged;
 * forLogin alone is an Int rather than a key name.
 */
package com.evlevel.chineseconversion.common

// names of the TinyDB keys
object KEYS {
    const val isVIP = "isVIP"
    fun isVIP() = isVIP
    const val isTermsAgreed = "isTermsAgreed"
    const val isShowAds = "isShowAds"
    const val forLogin = 1
    const val paymentType = "paymentType"
    fun getPaymentType() = paymentType
    const val pdfFilePathToBeConverted = "pdfFilePathToBeConverted"
    fun getPdfFilePathToBeConverted() = pdfFilePathToBeConverted
    const val translationDirectionSelected = "translationDirectionSelected"
}
