/*
 * Callback contract: implementers receive a string telling which of print or handwriting was
 * selected.
 */
package com.evlevel.chineseconversion

interface PrintOrHandwritingListener {
    fun onPrintOrHandwritingSelected(printOrHandwriting: String)
}
