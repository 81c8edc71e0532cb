/*
 * Callback contract: implementers receive the OpenCC ConversionType once a PDF conversion is
 * reported finished.
 */
package com.evlevel.chineseconversion

import com.zqc.opencc.android.lib.ConversionType

interface PDFConversionListener {
    fun onPDFConversionFinished(conversionType: ConversionType)
}
