/*
 * Shows a title-less progress dialog for batch conversion, built from R.string.converting_nth_file
 * with the total file count and the current file number. The caller passes both as the Bundle
 * arguments "files total" and "converting", then calls refresh with each new file number.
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
import kotlin.properties.Delegates

class dialogfragment_converting_batch() : DialogFragment() {

    lateinit var textProgress: TextView
    /**
     * Assigned in onCreateView, as textProgress is; calling refresh before the view exists throws.
     */
    var filesTotal by Delegates.notNull<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialogfragment_converting_batch, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        val bundle: Bundle? = this.arguments
        // If the argument is missing, toString on the null value gives the text "null", and that
        // text is shown as the total.
        filesTotal = bundle?.getString("files total").toString()
        val converting = bundle?.getString("converting")
        textProgress = view.findViewById(R.id.textProgress)

        textProgress.text = activity?.resources?.getString(R.string.converting_nth_file,
            filesTotal, converting)

        return view
    }

    fun refresh(converting: Int) {
        // Only the current number changes; the total stored at creation is reused for every
        // update.
        textProgress.text = activity?.resources?.getString(R.string.converting_nth_file,
            filesTotal, converting.toString())
    }

}
