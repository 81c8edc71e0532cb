/*
 * Shows a notice dialog that back presses and outside touches do not close, with a Compose body
 * built from public fields the caller sets before showing it. onCreateView lets fragment arguments
 * override title, text and progressBar, then hands drawing to Screen. Screen draws only the parts
 * whose field is non-empty, non-zero or true. Each button runs its callback and then calls
 * dismiss(). The two positive buttons also write a showNoMore flag to the default MMKV store when
 * the checkbox is ticked.
 */
package com.evlevel.commoncodemodule

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.tencent.mmkv.MMKV

class df_notification(context: Context? = null) : DialogFragment() {
    val TAG = "df_notification"
    /**
     * Default MMKV instance. The positive buttons write the string "true" under key showNoMore
     * here, and no code in this class reads that key back.
     */
    var kv = MMKV.defaultMMKV()
    var notificationListener: NotificationListener? = null
    var notificationType = 0

    /**
     * Screen treats an empty string or an image of 0 as absent and leaves that element out. Assign
     * these before the view is composed, because Screen reads them while composing.
     */
    var data = ""
    var title = ""
    var text = ""
    /**
     * Drawable resource id passed to painterResource. The value 0 means no image and no spacer
     * above it.
     */
    var image = 0
    var positiveButtonText = ""
    var positiveButtonColor = Theme.Blue
    var secondPositiveButtonText = ""
    var negativeButtonText = ""
    var negativeButtonColor = Color(0xFF909090)

    /**
     * Each callback runs before dismiss(), so it still runs while the dialog is showing. The
     * default does nothing.
     */
    var positiveButtonCallback: () -> Unit = {}
    var secondPositiveButtonCallback: () -> Unit = {}
    var negativeButtonCallback: () -> Unit = {}

    var noButtonIcon: Boolean = false
    var showNoMore: Boolean = false
    var progressBar: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background lets only the rounded LightGray Surface show. Removing
        // the title feature stops a title bar from taking space above the Compose content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.Transparent.toArgb()))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Each lookup uses the field's current value as its default, so a missing key keeps what
        // the caller assigned. For example, with no "progressBar" argument, a progressBar set to
        // true on the field stays true.
        arguments?.let { title = it.getString("title", title); text = it.getString("text", text); progressBar = it.getBoolean("progressBar", progressBar) }
        return ComposeView(requireContext()).apply { setContent { Screen() } }
    }

    @Composable
    fun Screen() {
        // The checkbox state lives only in this composition. It starts unticked each time the
        // dialog's view is created and is read by the positive buttons' click handlers.
        val showNoMoreChecked = remember { mutableStateOf(false) }
        Surface(modifier = Modifier.clip(shape = RoundedCornerShape(15)), color = Color.LightGray) {
            Box(Modifier
                .clipToBounds()
                .padding(18.dp)) {
                Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    if (title != "") {
                        Text(text = title, fontSize = 18.sp, color= Color.DarkGray)
                    }
                    if (text != "") {
                        // The 20dp gap is added only when both title and text are shown. With text
                        // alone, the text sits at the top with no spacer.
                        if (title != "") {
                            Spacer(Modifier.height(20.dp))
                        }
                        Text(text = text, fontSize = 15.sp, color = Color.DarkGray)
                    }
                    if (image != 0) {
                        Spacer(Modifier.height(20.dp))
                        Image(painter = painterResource(id = image), contentDescription = "", modifier = Modifier
                            .width(50.dp)
                            .height(50.dp))
                    }
                    if (progressBar) {
                        Spacer(Modifier.height(20.dp))
                        CircularProgressIndicator(color = Theme.Blue)
                    }
                    // The checkbox and its clickable label both flip the same state, so tapping
                    // either one toggles the tick.
                    if (showNoMore) {
                        Spacer(Modifier.height(15.dp))
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                            Checkbox(checked = showNoMoreChecked.value, onCheckedChange = { showNoMoreChecked.value = it }, colors = CheckboxDefaults.colors(checkedColor = Theme.Blue))
                            Spacer(modifier = Modifier.width(0.dp))
                            Text("不再显示此提示", modifier = Modifier.clickable { showNoMoreChecked.value = !showNoMoreChecked.value }, color = Color.DarkGray)
                        }
                    }
                    // The second positive button and the negative button are nested in this
                    // branch. If positiveButtonText is empty, no buttons are drawn at all.
                    if (positiveButtonText != "") {
                        Spacer(Modifier.height(25.dp))
                        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                            // When noButtonIcon is true, drawableResId is null, so ButtonRow
                            // receives no icon for this button.
                            val drawableResId = if (!noButtonIcon) R.drawable.checkmark_white else null
                            CustomComposeComponents.ButtonRow(text = positiveButtonText, drawableResId = drawableResId, fontSize = 14, textColor = Theme.GrayF0F0F0, elevation = 25, padding = 7.dp, spacing = 7.dp, onClick = {
                                if (showNoMoreChecked.value) {
                                    // remember that this notice should not be shown again
                                    kv.encode("showNoMore", "true")
                                }
                                positiveButtonCallback()
                                dismiss()
                            })
                            // Drawn only when its text is non-empty, 12dp to the right of the
                            // first button and tinted Theme.Slate1.
                            if (secondPositiveButtonText != "") {
                                val drawableResId = if (!noButtonIcon) R.drawable.checkmark_white else null
                                Spacer(Modifier.width(12.dp))
                                CustomComposeComponents.ButtonRow(
                                    text = secondPositiveButtonText,
                                    drawableResId = drawableResId,
                                    color = Theme.Slate1,
                                    fontSize = 14,
                                    textColor = Theme.GrayF0F0F0,
                                    elevation = 25,
                                    padding = 7.dp,
                                    spacing = 7.dp,
                                    onClick = {
                                        if (showNoMoreChecked.value) {
                                            // Writes the same key and value as the first positive
                                            // button, so either positive choice records the ticked
                                            // checkbox.
                                            kv.encode("showNoMore", "true")
                                        }
                                        secondPositiveButtonCallback()
                                        dismiss()
                                    })
                            }
                            // This handler never checks showNoMoreChecked, so dismissing with the
                            // negative button does not persist the flag even when the box is
                            // ticked.
                            if (negativeButtonText != "") {
                                val drawableResId = if (!noButtonIcon) R.drawable.close_white else null
                                Spacer(Modifier.width(12.dp))
                                CustomComposeComponents.ButtonRow(
                                    text = negativeButtonText,
                                    drawableResId = drawableResId,
                                    color = Theme.Slate2,
                                    fontSize = 14,
                                    textColor = Theme.GrayF0F0F0,
                                    elevation = 25,
                                    padding = 7.dp,
                                    spacing = 7.dp,
                                    onClick = {
                                        negativeButtonCallback()
                                        dismiss()
                                    })
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun button(buttonText: String, icon: Int, width: Int?, onClick: () -> Unit) {
        // Modifier order matters here. Clip and background come first, so the rounded primary fill
        // also covers the padding. Width is applied before padding, so for width 120 the 10dp
        // padding sits inside the 120dp box.
        var clickableModifier = Modifier
            .clip(shape = RoundedCornerShape(50))
            .background(color = MaterialTheme.colors.primary)
        if (width != null) {
            clickableModifier = clickableModifier.width(width.dp)
        }
        clickableModifier = clickableModifier
            .padding(10.dp)
            .clickable { onClick() }

        Box(clickableModifier) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is always drawn at 20dp. The text and its 10dp spacer are added only
                // when buttonText is non-empty, giving an icon-only pill otherwise.
                Image(painter = painterResource(id = icon), contentDescription = "", modifier = Modifier
                    .size(20.dp))
                if (buttonText != "") {
                    Spacer(Modifier.width(10.dp))
                    Text(text = buttonText, color = MaterialTheme.colors.onPrimary, fontSize = 16.sp)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setting isCancelable to false blocks cancellation by the back key. The next line also
        // stops taps outside the window from closing the dialog, so only dismiss() calls from the
        // buttons end it.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window animation style is set here, once the dialog and its window exist, so showing
        // and hiding use R.style.DialogAnimation.
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Stores the listener and replaces any previous one. Nothing is called on it at this point.
     */
    fun initListener(listener: NotificationListener) {
        this.notificationListener = listener
    }
}
