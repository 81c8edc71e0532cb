/*
 * Holds one shared palette of raw colors, horizontal gradients built from pairs of them, button
 * sizing values, and semantic color roles that point back at the palette, so changing a raw color
 * changes every gradient and role that uses it.
 */
package com.evlevel.commoncodemodule

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object Theme {
    val Blue = Color(0xFF30A0FF)
    val White = Color(0xFFFFFFFF)// 定义主题颜色
    val Slate1 = Color(0xFFEEF1F5)
    val Slate2 = Color(0xFFBFCDDC)
    val Slate3 = Color(0xFFA0B0C0)
    val Slate4 = Color(0xFF8090A0)
    val Slate5 = Color(0xFF607080)
    val Slate6 = Color(0xFF405060)
    val Slate7 = Color(0xFF304050)
    val DarkBlue = Color(0xFF0F0FFF)
    val LightBlue = Color(0xFF57C7FF)
    val Orange = Color(0xFFFF8000)
    val LightOrange = Color(0xFFFFA020)

    /**
     * Each gray is named after its own hex value.
     */
    val GrayF5F5F5 = Color(0xFFF5F5F5)
    val GrayF9F9F9 = Color(0xFFF9F9F9)
    val GrayF0F0F0 = Color(0xFFF0F0F0)
    val GrayE0E0E0 = Color(0xFFE0E0E0)
    val GrayE7E7E7 = Color(0xFFE7E7E7)
    val GrayD0D0D0 = Color(0xFFD0D0D0)
    val GrayC0C0C0 = Color(0xFFC0C0C0)
    val GrayB0B0B0 = Color(0xFFB0B0B0)
    val GrayA0A0A0 = Color(0xFFA0A0A0)



    /**
     * Each gradient runs horizontally from its first listed color to its second.
     */
    val BlueGradient = Brush.horizontalGradient(
        colors = listOf(Blue, LightBlue)
    )
    val OrangeGradient = Brush.horizontalGradient(
        colors = listOf(Orange, LightOrange)
    )
    val GrayGradient = Brush.horizontalGradient(
        colors = listOf(GrayA0A0A0, GrayC0C0C0)
    )

    /**
     * Given as a percentage rather than in dp, unlike the paddings below.
     */
    val buttonRoundedCornerPercentage = 25
    val buttonInsidePaddingHorizontal = 12.dp
    val buttonInsidePaddingVertical = 12.dp

    val colorBackground = GrayE7E7E7
    val colorBackgroundDarker = GrayC0C0C0
    val colorBackgroundLighter = GrayF9F9F9
    val colorPrimary = Blue
    val colorOnPrimary = GrayF0F0F0
    val colorSecondary = Orange
    /**
     * Object properties initialize top to bottom, so this must stay below colorOnPrimary to read
     * its value.
     */
    val colorOnSecondary = colorOnPrimary
}
