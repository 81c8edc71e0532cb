package com.evlevel.chineseconversion

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evlevel.chineseconversion.databinding.DialogfragmentTextPastedBinding

// notice that the text was copied to the clipboard (activity_convert_scan removes it after 2 s)
class dialogfragment_text_pasted : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return DialogfragmentTextPastedBinding.inflate(inflater, container, false).root
    }
}
