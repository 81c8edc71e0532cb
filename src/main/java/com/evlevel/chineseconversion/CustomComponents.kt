/*
 * Provides reusable Compose building blocks: a button with icon and label side by side, a button
 * with icon above label, and a text field drawn with an underline. Each function is stateless.
 * Callers pass display values and a click or change callback, and the function only lays them out.
 * For the text field, the caller owns the string and must pass the new value back through `text`
 * after each onValueChange, or the typed input will not show. ButtonRow picks one of three layouts
 * from width and fillMaxWidth, while TextFieldCustom works out keyboard type and vertical
 * alignment before building one of two near-identical fields.
 */
package com.evlevel.chineseconversion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlevel.chineseconversion.ui.theme.ChineseConversionTheme

// 封装组件并进行配置
object CustomComponents {
    /**
     * Lays out an optional 20dp icon and an optional label in a row. fillMaxWidth=true always
     * wins: width=120 with fillMaxWidth=true takes the full-width branch, and 120 is ignored.
     * cornerRadius goes to RoundedCornerShape(Int), which treats it as a percent of the shorter
     * side, so 15 on a 40dp-tall button gives about 6dp corners.
     */
    @Composable
    fun ButtonRow(
        buttonText: String,
        iconRes: Int?,
        width: Int?,
        fillMaxWidth: Boolean,
        backgroundColor: Color,
        textSize: Int,
        textColor: Color,
        cornerRadius: Int = 15,
        horizontalPadding: Dp = 9.dp,
        verticalPadding: Dp = 9.dp,
        onClick: () -> Unit,
    ) {
        // No width and no fill, so the box wraps its content plus padding. clip comes before
        // background so the colour is cut to the rounded shape.
        if (width == null && fillMaxWidth == false) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(backgroundColor)
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                // align(Center) overrides the box's TopStart alignment for this single child, so
                // the content sits in the middle of the box.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 9dp spacer is added only with an icon, so a text-only button has no
                    // leading gap.
                    if (iconRes != null) {
                        Image(painter = painterResource(iconRes), contentDescription = "", modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(9.dp))
                    }
                    // An empty label emits no Text node, which allows icon-only buttons.
                    if (buttonText != "") {
                        Text(text = buttonText, color = textColor, fontSize = textSize.sp)
                    }
                }
            }
        } else if (width != null && fillMaxWidth == false) {
            // width is applied before padding, so the padding eats into it: width=120 with 9dp
            // padding leaves 102dp for the content.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(backgroundColor)
                    .width(width.dp)
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (iconRes != null) {
                        Image(painter = painterResource(iconRes), contentDescription = "", modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(9.dp))
                    }
                    if (buttonText != "") {
                        Text(text = buttonText, color = textColor, fontSize = textSize.sp)
                    }
                }
            }
        } else {
            // fillMaxWidth is first in the chain, so the clip and background span the full parent
            // width and not just the content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(backgroundColor)
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                // Unlike the other two branches, this row uses Arrangement.Center.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    if (iconRes != null) {
                        Image(painter = painterResource(iconRes), contentDescription = "", modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(9.dp))
                    }
                    if (buttonText != "") {
                        Text(text = buttonText, color = textColor, fontSize = textSize.sp)
                    }
                }
            }
        }
    }

    /**
     * Stacks the icon above the label. A null width means fill the parent's width, since there is
     * no separate fill flag. Unlike ButtonRow, the whole button is wrapped in
     * ChineseConversionTheme.
     */
    @Composable
    fun ButtonColumn(
        buttonText: String,
        iconRes: Int?,
        width: Int?,
        backgroundColor: Color,
        textSize: Int,
        textColor: Color,
        cornerRadius: Int = 15,
        horizontalPadding: Dp = 9.dp,
        verticalPadding: Dp = 9.dp,
        onClick: () -> Unit,
    ) {
        // The theme composable encloses the box, so its settings apply to the Text and Image
        // below.
        ChineseConversionTheme {
            Box(
                modifier = Modifier
                    .then(
                        // 如果提供了width，则设置宽度，否则填充父容器的宽度
                        if (width != null) {
                            Modifier.width(width.dp) // 使用提供的宽度
                        } else {
                            Modifier.fillMaxWidth() // 填充父容器的宽度
                        }
                    )
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(backgroundColor)
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                // The column centres its children horizontally, so a label wider than the icon
                // still keeps the icon centred above it.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // The icon is fixed at 20dp regardless of textSize.
                    if (iconRes != null) {
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp)
                        )
                        // The gap is vertical here because the children stack, and it appears only
                        // when an icon exists.
                        Spacer(Modifier.height(9.dp))
                    }
                    // An empty label is skipped, leaving just the icon.
                    if (buttonText != "") {
                        Text(
                            text = buttonText,
                            color = textColor,
                            fontSize = textSize.sp
                        )
                    }
                }
            }
        }
    }

    /**
     * A controlled field: it always shows `text`, and edits only reach the caller through
     * onValueChange. With the default no-op callback, typing changes nothing on screen. When
     * fillMaxWidth is true, the width argument is unused. height is always fixed in dp.
     */
    @Composable
    fun TextFieldCustom(
        text: String,
        textSize: Int,
        width: Int,
        height: Int,
        backgroundColor: Color,
        numeric: Boolean,
        centerVertically :Boolean,
        fillMaxWidth :Boolean,
        onValueChange: (String) -> Unit = {}
    ) {
        // Declared without a value and assigned exactly once in the if/else below, which Kotlin's
        // definite assignment allows for a val.
        val verticalAlignment: Alignment.Vertical
        // numeric only selects the soft keyboard layout. No filtering of the string happens in
        // this function.
        val keyboardOptions: KeyboardOptions = if (numeric) {
            KeyboardOptions(keyboardType = KeyboardType.Number)
        }else{
            KeyboardOptions(keyboardType = KeyboardType.Text)
        }
        // Decides whether the text line sits in the middle of the field's height or at its top.
        if (centerVertically){
            verticalAlignment = Alignment.CenterVertically
        }else{
            verticalAlignment = Alignment.Top
        }
        // The two branches differ only in width handling: a fixed width.dp here, fillMaxWidth in
        // the else branch.
        if (fillMaxWidth == false){
            // RoundedCornerShape(10) rounds the corners by 10 percent of the shorter side.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier
                    .clip(RoundedCornerShape(10))
                    .width(width.dp)
                    .height(height.dp)
                    .background(backgroundColor)
                    .onFocusChanged { }
                    .onFocusEvent { },
                textStyle = TextStyle(color = Color.DarkGray, fontSize = textSize.sp),
                keyboardOptions = keyboardOptions,

                decorationBox = { innerTextField ->
                    Box(
                        contentAlignment = Alignment.CenterStart,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The 5dp padding insets the text on all sides: with height=40, the row
                        // has 30dp of vertical room.
                        Row(
                            verticalAlignment = verticalAlignment,
                            modifier = Modifier.fillMaxSize()
                                .padding(5.dp)
                        ) {
                            // The underline is drawn at the bottom edge of this inner box, so it
                            // sits right under the text line and not at the bottom of the field.
                            // drawBehind paints it before the text, so glyphs draw over it. The
                            // 2dp stroke is centred on that edge.
                            Box (
                                modifier = Modifier.drawBehind {
                                    // 下滑线的颜色、精细度
                                    drawLine(
                                        color = Color.LightGray,
                                        start = Offset(0f, size.height),
                                        end = Offset(size.width, size.height),
                                        strokeWidth = 2.dp.toPx()
                                    )
                                }
                                .fillMaxWidth()
                            ) {
                                // BasicTextField requires innerTextField to be invoked exactly
                                // once inside decorationBox. This is where the editable text is
                                // placed.
                                innerTextField()
                            }
                        }
                    }
                }
            )
        }else{
            // Full-width variant: fillMaxWidth comes right after clip, and width is not read.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier
                    .clip(RoundedCornerShape(10))
                    .fillMaxWidth()
                    .height(height.dp)
                    .background(backgroundColor)
                    .onFocusChanged { }
                    .onFocusEvent { },
                textStyle = TextStyle(color = Color.DarkGray, fontSize = textSize.sp),
                keyboardOptions = keyboardOptions,

                decorationBox = { innerTextField ->
                    Box(
                        contentAlignment = Alignment.CenterStart,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Same row as the fixed-width branch, with 5dp padding and the chosen
                        // vertical alignment.
                        Row(
                            verticalAlignment = verticalAlignment,
                            modifier = Modifier.fillMaxSize()
                                .padding(5.dp)
                        ) {
                            // Same underline box as the fixed-width branch, stretched across the
                            // padded row.
                            Box (
                                modifier = Modifier.drawBehind {
                                    // 下滑线的颜色、精细度
                                    drawLine(
                                        color = Color.LightGray,
                                        start = Offset(0f, size.height),
                                        end = Offset(size.width, size.height),
                                        strokeWidth = 2.dp.toPx()
                                    )
                                }
                                    .fillMaxWidth()
                            ) {
                                // Invoked once, as decorationBox requires.
                                innerTextField()
                            }
                        }
                    }
                }
            )
        }
    }
}
