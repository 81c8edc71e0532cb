/*
 * Shows batch export progress as text naming the current file and the total. The total is read
 * once from the "files total" argument in onCreateView and kept in filesTotal. The caller then
 * calls refresh with each new file number, which rebuilds the text from the same string resource.
 * refresh must come after the view exists, because textProgress is assigned there.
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

import kotlin.properties.Delegates

class dialogfragment_exporting_batch : DialogFragment() {
    lateinit var textProgress: TextView
    var filesTotal: String by Delegates.notNull()

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialogfragment_exporting_batch, container, false)
        // Calling toString() on a missing argument gives the text "null", so filesTotal is always
        // assigned here.
        filesTotal = arguments?.getString("files total").toString()
        /** number of the file currently being exported **/
        val exporting = arguments?.getString("exporting")
        dialog?.let{
            dialog!!.window?.let {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }

        textProgress = view.findViewById(R.id.textProgress)
        // This is null when the fragment has no activity, and then the text view is left empty.
        textProgress.text = activity?.resources?.let {
            it.getString(R.string.exporting_nth_file, filesTotal, exporting.toString())
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * Reuses the stored total and only swaps in the new file number, so the argument is never read
     * again.
     */
    fun refresh(exporting: Int) {
        textProgress.text = activity?.resources?.let {
            it.getString(R.string.exporting_nth_file, filesTotal, exporting.toString())
        }
    }
}
