/*
 * Asks for an email address in a title-less dialog and pre-fills the field with the address last
 * saved in the app's private preferences. On OK, the text is checked with u.isValidEmail. A valid
 * address is saved under "email" and passed to the listener set by initListener, and then the
 * dialog closes. An invalid one shows a toast and leaves the dialog open.
 */
package com.evlevel.chineseconversion

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment

class dialogfragment_enter_email : DialogFragment() {

    val t =  "dialogfragment_enter_email"
    var emailListener: EmailListener? = null
    var emailAddress: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset on each view build, so emailAddress holds only an address confirmed during this
        // showing.
        emailAddress = ""
        val view = inflater.inflate(R.layout.dialogfragment_enter_email, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        val buttonOK: TextView = view.findViewById(R.id.buttonOK)
        val editEmailAddress: EditText = view.findViewById(R.id.editEmailAddress)
        val sp: SharedPreferences? = activity?.getSharedPreferences("com.evlevel.chineseconversion.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        val spEditor = sp?.edit()
        val emailSP = sp?.getString("email", "")
        // A missing preferences object and an empty saved value both leave the field blank.
        if (emailSP != null && emailSP != ""){
            editEmailAddress.setText(emailSP)
        }
        buttonOK.setOnClickListener {
            Log.e(t, "buttonOK clicked")
            if (u.isValidEmail(editEmailAddress.text)) {
                Log.e(t, "isValidEmail true")
                // If the preferences could not be opened, a valid tap only logs: nothing is saved,
                // the listener is not called and the dialog stays open.
                if (spEditor != null) {
                    Log.e(t, "spEditor not null")
                    emailAddress = editEmailAddress.text.toString()
                    spEditor.putString("email", emailAddress)
                    spEditor.commit()
                    spEditor.apply()
                    // commit() above writes the address synchronously, so it is already saved when
                    // the listener runs.
                    emailListener?.onEmailEntered(emailAddress)
                    this.dismiss()
                } else {
                    Log.e(t, "spEditor null")
                }
            } else {
                Toast.makeText(application.appContext, "您输入的电子邮件地址格式有误，请重新输入", Toast.LENGTH_LONG).show()
            }
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    public fun initListener(listener: EmailListener) {
        this.emailListener = listener
    }

}
