// Stand-in for the OpenCC Android library (com.zqc.opencc.android.lib), which is not served: the same calls,
// handing the conversion on to opencc4j (com.github.houbb:opencc4j).
package com.zqc.opencc.android.lib

import android.content.Context

import com.github.houbb.opencc4j.util.ZhConverterUtil
import com.github.houbb.opencc4j.util.ZhHkConverterUtil
import com.github.houbb.opencc4j.util.ZhTwConverterUtil

enum class ConversionType { S2T, T2S, S2HK, S2TW, S2TWP, T2HK, T2TW, HK2S, TW2S, TW2SP }

object ChineseConverter {
    @JvmStatic
    fun convert(text: String?, conversionType: ConversionType, context: Context): String {
        val t = text ?: ""
        return when (conversionType) {
            ConversionType.S2T -> ZhConverterUtil.toTraditional(t)
            ConversionType.T2S -> ZhConverterUtil.toSimple(t)
            ConversionType.S2HK -> ZhHkConverterUtil.toTraditional(t)
            ConversionType.HK2S -> ZhHkConverterUtil.toSimple(t)
            // S2TWP and TW2SP map to S2TW and TW2S here, without the Taiwan phrase conversion that
            // OpenCC's s2twp and tw2sp add.
            ConversionType.S2TW, ConversionType.S2TWP -> ZhTwConverterUtil.toTraditional(t)
            ConversionType.TW2S, ConversionType.TW2SP -> ZhTwConverterUtil.toSimple(t)
            ConversionType.T2HK -> ZhHkConverterUtil.toTraditional(ZhConverterUtil.toSimple(t))
            ConversionType.T2TW -> ZhTwConverterUtil.toTraditional(ZhConverterUtil.toSimple(t))
        }
    }
}
