/*
 * Shows a title-less dialog with a transparent background and two export options, email and
 * Weixin; in this code, either button only dismisses the dialog.
 */
package com.evlevel.chineseconversion

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class dialogfragment_choose_export_method : DialogFragment() {

    var response = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cleared each time the view is built, so a value from an earlier showing of the same
        // instance does not carry over.
        response = ""
        val view = inflater.inflate(R.layout.dialogfragment_choose_export_method, container, false)
        // requestFeature only takes effect before the dialog's content is set, so this block must
        // stay in onCreateView.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        val buttonEmail: TextView = view.findViewById(R.id.buttonEmail)
        val buttonWeixin: TextView = view.findViewById(R.id.buttonWeixin)
        buttonEmail.setOnClickListener {
            this.dismiss()
        }
        buttonWeixin.setOnClickListener {
            this.dismiss()
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }


}
