package com.evlevel.chineseconversion

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.evlevel.chineseconversion.databinding.DialogfragmentEmailFailedBinding

// notice that the e-mail could not be sent (u.sendTextToEmail / u.sendFileToEmail dismiss it after 4 s)
class dialogfragment_email_failed : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return DialogfragmentEmailFailedBinding.inflate(inflater, container, false).root
    }
}
