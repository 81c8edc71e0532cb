/*
 * Inflates its layout through view binding, clears the window background so only the layout's own
 * shape shows, drops the title bar, and closes when the confirm text is tapped.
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
import com.evlevel.chineseconversion.databinding.DialogfragmentInformationBinding

// the screen's explanation (info button of the file and scan screens), closed by its confirm button
class dialogfragment_information : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogfragmentInformationBinding.inflate(inflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This must run before the dialog's content is set, which happens after onCreateView
            // returns.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        b.textConfirm.setOnClickListener { dismiss() }
        return b.root
    }
}
