/*
 * Compose buttons and a text field drawn in the module's Theme colors and corner percentage.
 * ButtonRow builds its button here: a rounded, shadowed, clickable box that holds an optional 20
 * dp icon beside optional text. ButtonColumn and TextFieldCustom add nothing of their own and hand
 * their arguments on to CustomComponents. The column button also gets
 * Theme.buttonRoundedCornerPercentage, so its corners match ButtonRow's.
 */
package com.evlevel.commoncodemodule

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlevel.chineseconversion.CustomComponents

// the module's buttons and text field; the column button and the text field are the app's CustomComponents
object CustomComposeComponents {
    @Composable
    fun ButtonRow(
        text: String,
        drawableResId: Int? = null,
        width: Int? = null,
        fillMaxWidth: Boolean = false,
        height: Int = 0,
        fontSize: Int = 16,
        textColor: Color = Theme.colorOnPrimary,
        elevation: Int = 0,
        padding: Dp = 9.dp,
        spacing: Dp = 9.dp,
        bold: Boolean = false,
        color: Color = Theme.colorPrimary,
        onClick: () -> Unit
    ) {
        val shape = RoundedCornerShape(Theme.buttonRoundedCornerPercentage)
        // fillMaxWidth wins over width. With neither set, the box wraps its content, and a height
        // of 0 likewise leaves the height to the content.
        var modifier = if (fillMaxWidth) Modifier.fillMaxWidth() else if (width != null) Modifier.width(width.dp) else Modifier
        if (height != 0) modifier = modifier.height(height.dp)
        // Modifier order matters here. The shadow comes before the clip so it is not cut off, and
        // the clip comes before the background so the color gets rounded corners. Clickable comes
        // before padding, so the padding is part of the touch area.
        Box(
            modifier = modifier.shadow(elevation.dp, shape).clip(shape).background(color).clickable { onClick() }.padding(padding),
            contentAlignment = Alignment.Center
        ) {
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                if (drawableResId != null) {
                    Image(painter = painterResource(drawableResId), contentDescription = "", modifier = Modifier.size(20.dp))
                    // The spacer only separates an icon from text, so an empty text gives an
                    // icon-only button with no trailing gap.
                    if (text != "") Spacer(Modifier.width(spacing))
                }
                if (text != "") {
                    // When bold is false, a null weight leaves Text's default weight.
                    Text(text = text, color = textColor, fontSize = fontSize.sp, fontWeight = if (bold) FontWeight.Bold else null)
                }
            }
        }
    }

    @Composable
    fun ButtonColumn(
        text: String,
        drawableResId: Int? = null,
        width: Int? = 100,
        color: Color = Theme.colorPrimary,
        fontSize: Int = 16,
        textColor: Color = Theme.colorOnPrimary,
        onClick: () -> Unit
    ) = CustomComponents.ButtonColumn(text, drawableResId, width, color, fontSize, textColor, Theme.buttonRoundedCornerPercentage, onClick = onClick)

    /**
     * Arguments go by position, and the call puts numeric before centerVertically, unlike this
     * signature. Both are Boolean, so a reordering on either side still compiles.
     */
    @Composable
    fun TextFieldCustom(
        text: String,
        textSize: Int,
        width: Int,
        height: Int,
        backgroundColor: Color,
        centerVertically: Boolean,
        fillMaxWidth: Boolean,
        numeric: Boolean,
        onValueChange: (String) -> Unit
    ) = CustomComponents.TextFieldCustom(text, textSize, width, height, backgroundColor, numeric, centerVertically, fillMaxWidth, onValueChange)
}
