/*
 * Holds one callback per button, each an empty lambda until its setter is called. A press runs
 * that callback and then dismisses the dialog. Unlike dialogfragment_handwriting_or_print, the
 * callback runs before dismiss, and the window keeps its default background and title.
 */
package com.evlevel.chineseconversion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.databinding.DialogfragmentHandwritingOrPrintWithCallbackBinding

// asks whether the scanned pages are print, handwriting or an ancient book, and runs the callback of the choice
class dialogfragment_handwriting_or_print_with_callback : DialogFragment() {
    /**
     * These are plain fields, so a fragment rebuilt by the system comes back with the empty
     * defaults.
     */
    private var printButtonCallback: () -> Unit = {}
    private var handwritingButtonCallback: () -> Unit = {}
    private var ancientButtonCallback: () -> Unit = {}

    fun setPrintButtonCallback(callback: () -> Unit) { printButtonCallback = callback }

    fun setHandwritingButtonCallback(callback: () -> Unit) { handwritingButtonCallback = callback }

    fun setAncientButtonCallback(callback: () -> Unit) { ancientButtonCallback = callback }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogfragmentHandwritingOrPrintWithCallbackBinding.inflate(inflater, container, false)
        b.buttonPrint.setOnClickListener { printButtonCallback(); dismiss() }
        b.buttonHandwriting.setOnClickListener { handwritingButtonCallback(); dismiss() }
        b.buttonAncient.setOnClickListener { ancientButtonCallback(); dismiss() }
        return b.root
    }
}
