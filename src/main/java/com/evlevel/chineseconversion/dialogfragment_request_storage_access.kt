/*
 * Asks the user to grant all-files access. OK opens the system settings screen for that access. If
 * starting that screen throws, it stores "true" under "AndroidRExemption" in TinyDB and then
 * closes. Close only dismisses. The TinyDB and MMKV instances are built when the fragment object
 * is constructed, so application.appContext must already be set by then.
 */
package com.evlevel.chineseconversion

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mmkv.MMKV

class dialogfragment_request_storage_access : DialogFragment() {
    val tinyDB: TinyDB = TinyDB(application.appContext)
    val kv: MMKV = MMKV.defaultMMKV()
    var response = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialogfragment_request_storage_access, container, false)
        if (dialog != null) {
            if (dialog?.window != null) {
                // Done in onCreateView, before the layout becomes the dialog content, since
                // requestFeature must come before content is set.
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        val buttonOK = v.findViewById<TextView>(R.id.buttonOK)
        val buttonClose = v.findViewById<TextView>(R.id.buttonClose)
        val checkDisplayNoMore = v.findViewById<CheckBox>(R.id.checkDisplayNoMore)
        buttonOK.setOnClickListener {
            try {
                // Where no activity handles this settings action, startActivity throws and the
                // catch branch records the exemption instead.
                val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                // Needed because the activity is started from the application context rather than
                // an activity, which otherwise throws.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                application.appContext.startActivity(intent)
            } catch (e: Exception) {
                tinyDB.putString("AndroidRExemption", "true")
                Thread.sleep(500)
                dismiss()
            }
            // Reached on both paths, so the dialog always closes after OK.
            dismiss()
        }
        buttonClose.setOnClickListener {
            dismiss()
        }
        return v
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared on any dismissal, by either button or otherwise.
        response = ""
    }

}
