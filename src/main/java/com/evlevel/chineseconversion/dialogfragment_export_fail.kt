/*
 * Shows the export-failure dialog. The reason line is hidden at first and shows the file-size text
 * only when the "error" argument is "file too big".
 */
package com.evlevel.chineseconversion

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

class dialogfragment_export_fail : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialogfragment_export_fail, container, false)
        val textError = view.findViewById<TextView>(R.id.textError)
        textError.visibility = View.GONE
        // When a dialog exists, this removes the title bar and makes the background transparent,
        // so only the layout's own shape shows.
        dialog?.let{
            dialog!!.window?.let {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        // Any other value, or no arguments at all, leaves the dialog without a reason line.
        val error_type = arguments?.getString("error")
        if (error_type=="file too big") {
            textError.text = "失败原因：文件太大"
            textError.visibility = View.VISIBLE
        }

        return view
    }
}
