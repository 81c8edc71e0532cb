package com.evlevel.chineseconversion

import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType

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
}
