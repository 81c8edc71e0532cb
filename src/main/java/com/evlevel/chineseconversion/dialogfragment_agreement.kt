/*
 * Shows the terms agreement dialog. Confirming saves agreement in TinyDB under KEYS.isTermsAgreed,
 * shows a df_notification dialog, dismisses this dialog and, three seconds later, restarts the
 * whole process through ProcessPhoenix. Refusing only dismisses the dialog. The click handlers
 * read parentActivity, which onAttach sets from the host context, so attachment must come first.
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.commoncodemodule.TinyDB

import com.jakewharton.processphoenix.ProcessPhoenix

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class dialogfragment_agreement : DialogFragment()
{
    lateinit var parentActivity: Activity
    var response = ""
    val tinyDB = TinyDB(application.appContext)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.dialogfragment_agreement, container, false)

        // DialogFragment creates its dialog before onCreateView, so the window exists here. The
        // transparent background leaves only the inflated layout visible.
        this.dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(STYLE_NO_TITLE)
        }

        val buttonConfirm = view.findViewById<TextView>(R.id.buttonOK)
        val buttonCancel = view.findViewById<TextView>(R.id.buttonRefuse)
        val buttonPP = view.findViewById<TextView>(R.id.buttonPrivacyPolicy)
        val buttonAgreement = view.findViewById<TextView>(R.id.buttonAgreement)

        buttonPP.setOnClickListener {
            fragmentManager?.let {
                u.showPrivacyPolicy(parentActivity, it)
            }
        }
        buttonAgreement.setOnClickListener {
            fragmentManager?.let {
                u.showPrivacyPolicy(parentActivity, it)
            }
        }

        buttonConfirm.setOnClickListener {
            Log.e("buttonOK","onOK called")

            // The flag is written before the restart is scheduled, so the relaunched process can
            // read it.
            tinyDB.putBoolean(KEYS.isTermsAgreed, true)
            Thread.sleep(500)
            df_notification().let {
                val bundle = Bundle()

                bundle.putString("title", "温馨提示")
                bundle.putString("text", "为了进行初始化，应用很快会重新启动，之后就可以使用了。")

                it.arguments = bundle
                // The notification is shown through the parent's manager before this dialog
                // dismisses itself, so it stays on screen while the restart is pending.
                it.show(parentFragmentManager, "")
            }
            dismissAllowingStateLoss()

            //Restart the entire app after a short delay, powered by ProcessPhoenix.
            GlobalScope.launch {
                // The 3000 ms delay keeps the notification readable before triggerRebirth replaces
                // the process.
                delay(3000)
                ProcessPhoenix.triggerRebirth(application.appContext)
            }
        }

        buttonCancel.setOnClickListener {
            this.dismiss()
        }

        return view
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context is not an Activity.
        parentActivity = context as Activity
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        super.onDismiss(dialog)
        // Every dismissal resets response, so no value carries over to the next showing.
        response = ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Turning off cancelation blocks the back press, and the next line blocks outside taps, so
        // only the buttons close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
