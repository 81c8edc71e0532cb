/*
 * Shows a Compose card in a dialog that asks for one line of text. The card has an optional title,
 * body text and image, a text field, and up to two buttons. The caller sets its texts, image and
 * callbacks through the setters before showing it, and Screen reads those fields each time it
 * composes. onCreateDialog and onCreateView both make the dialog non-cancelable, and onCreateView
 * also clears the window background and title bar before hosting Screen in a ComposeView.
 * Confirming passes the typed text to the positive callback and then dismisses; the negative
 * button calls its own callback and dismisses.
 */
package com.evlevel.commoncodemodule

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.tencent.mmkv.MMKV

internal class df_input (context: Context? = null) : DialogFragment() {

    private var inputListener: InputListener? = null
    /**
     * Default MMKV store; the confirm handler writes the string "true" under "showNoMore" here
     * when showNoMoreValue is set.
     */
    private var kv: MMKV = MMKV.defaultMMKV()

    private var notificationText: String = ""
    /**
     * An empty string hides the element; Screen applies the same rule to text, positiveButtonText
     * and negativeButtonText.
     */
    private var title: String = ""
    private var text: String = ""
    /**
     * A drawable resource id passed to painterResource; 0 means no image is drawn.
     */
    private var image: Int = 0
    private var positiveButtonText: String = ""
    private var negativeButtonText: String = ""

    /**
     * When true, the buttons get the checkmark_white and cross drawables; when false, they get a
     * null image id.
     */
    private var showButtonImages: Boolean = true

    /**
     * Receives the text field's contents when confirm is tapped; the default does nothing, so a
     * dialog without a setter just closes.
     */
    private var positiveButtonCallback: (String) -> Unit = {}
    private var negativeButtonCallback: () -> Unit = {}

    fun getInputListener(): InputListener? {
        return inputListener
    }

    fun setInputListener(inputListener: InputListener?) {
        this.inputListener = inputListener
    }

    fun getNotificationText(): String {
        return notificationText
    }

    fun setNotificationText(notificationText: String) {
        this.notificationText = notificationText
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getText(): String {
        return text
    }

    fun setText(text: String) {
        this.text = text
    }

    fun getImage(): Int {
        return image
    }

    fun setImage(image: Int) {
        this.image = image
    }

    fun getPositiveButtonText(): String {
        return positiveButtonText
    }

    fun setPositiveButtonText(positiveButtonText: String) {
        this.positiveButtonText = positiveButtonText
    }

    fun getNegativeButtonText(): String {
        return negativeButtonText
    }

    fun setNegativeButtonText(negativeButtonText: String) {
        this.negativeButtonText = negativeButtonText
    }

    fun getShowButtonImages(): Boolean {
        return showButtonImages
    }

    fun setShowButtonImages(showButtonImages: Boolean) {
        this.showButtonImages = showButtonImages
    }

    fun getPositiveButtonCallback(): (String) -> Unit {
        return positiveButtonCallback
    }

    fun setPositiveButtonCallback(positiveButtonCallback: (String) -> Unit) {
        this.positiveButtonCallback = positiveButtonCallback
    }

    fun getNegativeButtonCallback(): () -> Unit {
        return negativeButtonCallback
    }

    fun setNegativeButtonCallback(negativeButtonCallback: () -> Unit) {
        this.negativeButtonCallback = negativeButtonCallback
    }

    @Composable
    fun Screen(){
        // Both states are remembered across recompositions; when true, showNoMoreValue makes the
        // confirm handler persist the "showNoMore" flag.
        var showNoMoreValue = remember { mutableStateOf(false) }
        // Starts empty, updated by the field's onValueChange; it is the value later handed to
        // positiveButtonCallback.
        var inputText = remember { mutableStateOf("") }

        Surface(modifier = Modifier
            .clip(RoundedCornerShape(10)),
            color = Color.LightGray
        ) {
            Box(
                modifier = Modifier
                    .clipToBounds()
                    .padding(35.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Items stack as title, text, image, input, buttons; each spacer sits inside its
                // item's if, so a hidden item leaves no gap.
                Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    if(title != "") {
                        Text(
                            text = title,
                            color = Color.DarkGray,
                            fontSize = 24.sp
                        )
                    }
                    if(text != ""){
                        Spacer(Modifier.height(20.dp))

                        Text(
                            text = text,
                            color = Color.DarkGray,
                            fontSize = 16.sp
                        )
                    }
                    if(image != 0){
                        Spacer(Modifier.height(20.dp))

                        Image(
                            painter = painterResource(id = image),
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp)
                        )
                    }

                    Spacer(Modifier.height(25.dp))

                    // The field is driven by inputText: it is given inputText.value and each
                    // change is written back, which triggers recomposition with the new text.
                    CustomComposeComponents.TextFieldCustom(
                        text = inputText.value,
                        textSize = 25,
                        width = 150,
                        height = 50,
                        backgroundColor = Theme.GrayF0F0F0,
                        centerVertically = true,
                        fillMaxWidth = true,
                        numeric = false,
                        onValueChange = {text -> inputText.value = text}
                    )
                    
                    // The negative button is nested inside this check, so setting only
                    // negativeButtonText (positive empty) shows no buttons at all.
                    if(positiveButtonText != ""){
                        val imageID: Int? = if(showButtonImages) R.drawable.checkmark_white else null
                        Spacer(Modifier.height(25.dp))

                        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            // onClick runs in order: persist the flag if set, call
                            // positiveButtonCallback with the current text, then dismiss.
                            CustomComposeComponents.ButtonRow(positiveButtonText, imageID, null, false, 0, 14, Theme.GrayF0F0F0, 25, 10.dp, 10.dp, false, onClick = {
                                Log.e("dfNotification", "confirm button clicked")

                                if (showNoMoreValue.value) {
                                    kv.encode("showNoMore", "true")

                                    Thread.sleep(500)
                                }
                                if(positiveButtonCallback == null) Log.e(this@df_input.tag, "positiveButtonCallback null") else Log.e(this@df_input.tag, "positiveButtonCallback not null")
                                positiveButtonCallback.invoke(inputText.value)
                                dismiss()
                            })

                            // Placed in the same Row to the right of confirm, separated by a 25 dp
                            // spacer.
                            if(negativeButtonText != ""){
                                val negImageID: Int? = if(showButtonImages) R.drawable.cross else null

                                Spacer(Modifier.width(25.dp))

                                // Calls the callback before dismiss, so the callback runs while
                                // the fragment is still attached.
                                CustomComposeComponents.ButtonRow(negativeButtonText, negImageID, null, false, 0, 14, Theme.GrayF0F0F0, 25, 10.dp, 10.dp, false, onClick = {
                                    negativeButtonCallback.invoke()
                                    dismiss()
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The window is configured here, before the Compose content is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.e("dfNotification", "OnCreate called")
        // re-created by the system: its texts and callbacks are gone
        if (savedInstanceState != null) dismiss()
        // When the fragment has no dialog, the safe calls skip the whole window setup.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // Window features must be requested before the window gets its content, which
            // DialogFragment sets from the view returned here.
            requestFeature(Window.FEATURE_NO_TITLE)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
        }

        return ComposeView(requireContext()).apply {
            setContent{
                Screen()
            }
        }
    }

    /**
     * Runs before onCreateView; turning off back-press and outside-touch cancel here means the
     * buttons' dismiss calls are how the dialog closes in normal use.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * Sets the enter/exit animation style on the dialog window once the dialog exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Adds only a log line to the base dismissal handling; callbacks are invoked by the buttons,
     * not here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.e("dfNotification", "onDismiss called")
    }

    /**
     * Writes the same field as setInputListener, but this version takes a non-null listener.
     */
    fun initListener(inputListener: InputListener) {
        this.inputListener = inputListener
    }
}
