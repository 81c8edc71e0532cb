/*
 * A transparent, untitled dialog. Each of its three buttons closes it and passes "print",
 * "handwriting" or "ancient" to the listener set through initListener. With no listener set, a
 * press only closes the dialog.
 */
package com.evlevel.chineseconversion

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evlevel.chineseconversion.databinding.DialogfragmentHandwritingOrPrintBinding

// asks what the image to be scanned holds: print, handwriting or an ancient book
class dialogfragment_handwriting_or_print : DialogFragment() {
    /**
     * This is a plain field, so after the system recreates the fragment it is null until
     * initListener is called again.
     */
    var printOrHandwritingListener: PrintOrHandwritingListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogfragmentHandwritingOrPrintBinding.inflate(inflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // dismiss runs before the listener, so the listener acts while the dialog is already being
        // removed.
        b.buttonPrint.setOnClickListener { dismiss(); printOrHandwritingListener?.onPrintOrHandwritingSelected("print") }
        b.buttonHandwriting.setOnClickListener { dismiss(); printOrHandwritingListener?.onPrintOrHandwritingSelected("handwriting") }
        b.buttonAncient.setOnClickListener { dismiss(); printOrHandwritingListener?.onPrintOrHandwritingSelected("ancient") }
        return b.root
    }

    fun initListener(listener: PrintOrHandwritingListener) {
        this.printOrHandwritingListener = listener
    }
}
