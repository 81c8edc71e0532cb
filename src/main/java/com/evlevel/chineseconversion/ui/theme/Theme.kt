/*
 * Builds the app's Material theme by choosing one of two color palettes from the dark-mode flag.
 * It then wraps the content with that palette plus the shared Typography and Shapes. Both palettes
 * set identical primary, secondary, background and on-colors.
 */
package com.evlevel.chineseconversion.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Overrides darkColors' dark background default with the light palette's gray, so onBackground is
 * set to black to stay readable on it.
 */
private val DarkColorPalette = darkColors(
    primary = Color(0xFF30A0FF),
    primaryVariant = Purple700,
    secondary = Color(0xFF50C0FF),
    background = Color(0xFFE7E7E7),
    onBackground = Color.Black,
    onPrimary = Color(0xFFF0F0F0),
    onSecondary = Color.White,
)

private val LightColorPalette = lightColors(
    primary = Color(0xFF30A0FF),
    primaryVariant = Purple700,
    secondary = Color(0xFF50C0FF),
    background = Color(0xFFE7E7E7),
    onPrimary = Color(0xFFF0F0F0),
    onSecondary = Color.White
)

@Composable
fun ChineseConversionTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
