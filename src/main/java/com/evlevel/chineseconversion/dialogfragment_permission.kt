/*
 * Asks the user for storage access. OK requests three storage permissions from the hosting
 * activity with request code 1 and then closes the dialog, while Refuse only closes it. onAttach
 * stores the activity before the view is created, so parentActivity is set before any click. The
 * response field is cleared on every dismissal.
 */
package com.evlevel.chineseconversion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment

class dialogfragment_permission : DialogFragment() {
    var response = ""
    /**
     * Set in onAttach, which runs before onCreateView, so the OK handler can use it.
     */
    lateinit var parentActivity: Activity
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialogfragment_permission, container, false)
        if (dialog != null) {
            if (dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        val buttonOK = v.findViewById<TextView>(R.id.buttonOK)
        val buttonRefuse = v.findViewById<TextView>(R.id.buttonRefuse)
        buttonOK.setOnClickListener {
            // The request is asynchronous, and its result goes to the activity's permission
            // callback with code 1, not to this dialog.
            ActivityCompat.requestPermissions(
                parentActivity,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ),
                1
            )
            // Closes at once without waiting for the user's answer to the system prompt.
            dismiss()
        }
        buttonRefuse.setOnClickListener {
            dismiss()
        }
        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not an Activity.
        parentActivity = context as Activity
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every kind of dismissal, whether from either button or from outside the dialog.
        response = ""
    }
}
