/*
 * A dialog that shows an indeterminate horizontal download bar. Each time its view is created, it
 * also asks dialogfragment_prompt_update to open the app details page for myContext's package
 * name, so recreating the view repeats that request.
 */
package com.evlevel.commoncodemodule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evlevel.chineseconversion.application
import com.evlevel.commoncodemodule.databinding.DialogfragmentUpdateBinding

// 立即更新: opens the app's page in the app market while showing progress
class dialogfragment_update(val myContext: Context = application.appContext) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogfragmentUpdateBinding.inflate(inflater, container, false)
        binding.downloadProgress.isIndeterminate = true
        dialogfragment_prompt_update.launchAppDetail(myContext, myContext.packageName, null)
        return binding.root
    }
}
