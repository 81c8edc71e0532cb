package com.evlevel.chineseconversion

import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType

import java.io.File
import java.net.URL

// the app's conversion helpers, called as s.xxx
object s {
    // file conversion screen
    // whether a text is written in simplified or in traditional characters: the direction that changes more of them
    fun simplifiedOrTraditional(text: String): String {
        val toTraditional = text.zip(ChineseConverter.convert(text, ConversionType.S2T, application.appContext)).count { it.first != it.second }
        val toSimplified = text.zip(ChineseConverter.convert(text, ConversionType.T2S, application.appContext)).count { it.first != it.second }
        return if (toTraditional > toSimplified) "SIMPLIFIED" else if (toSimplified > toTraditional) "TRADITIONAL" else "UNKNOWN"
    }

    // CHM and MOBI

    // PDF: a PDF is compiled by HTML2PDF while it is converted; these answer the converted file the conversion left
    fun compilePDF(convertedFileName: String, originalFileNameWithoutExtension: String) =
        File(ConvertPDF.htmlRootFolder + "/" + convertedFileName).takeIf { it.exists() }?.absolutePath ?: "error"

    fun downloadConvertedPDF(url: URL) = File(ConvertPDF.htmlRootFolder + "/" + url.path.substringAfterLast("/"))
}
