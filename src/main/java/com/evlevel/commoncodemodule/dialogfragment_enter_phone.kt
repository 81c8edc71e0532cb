/*
 * Collects a phone number, checks its format, and sends a random four-digit code to it, then
 * confirms the code the user types back. The send button saves the number in TinyDB under "phone",
 * makes the code, starts sendCode on a background coroutine, and swaps itself for the OK button
 * and code field, while a 60-second TimeCount brings it back for resending. The OK button compares
 * the typed text with the locally kept outputcodestring and, on a match, hands the number and
 * usage to verificationCodeListener. Callers must call setUsage before a matching code is
 * confirmed, because usage is read with !!, and must set the listener, or a match does nothing.
 */
package com.evlevel.commoncodemodule

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.application
import com.evlevel.chineseconversion.common.APPINFO

import java.security.SecureRandom

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_enter_phone(val  myContext : Context = application.appContext, val appNameInLowerCase : String = APPINFO.appNameInLowerCase) : DialogFragment() {
    //appNameInLowerCase is sent to the server together with the verification code in sendCode().

    var usage : Int? = null
    var phoneNumber : String = ""
    lateinit var buttonOK  : TextView
    lateinit var buttonSendCode : TextView
    lateinit var editVerificationCode : EditText
    lateinit var editphoneNumber  : EditText
    private var time: TimeCount? = null
    var phoneNumberListener: PhoneNumberListener? = null
    var verificationCodeListener: VerificationCodeListener? = null
    /**
     * Holds the code from the latest send, in the range 1000..9998, and is overwritten by each new
     * send.
     */
    var outputcode = 0
    var outputcodestring = ""
    val tinyDB = TinyDB(myContext)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        phoneNumber = ""
        // re-created by the system: its listener and usage are gone
        if (savedInstanceState != null) dismiss()
        val view = inflater.inflate(R.layout.dialogfragment_enter_phone, container, false)
        if (dialog != null)
        {
            if (dialog!!.window != null)
            {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Window features must be requested before content is set. onCreateView runs
                // before DialogFragment attaches the returned view, so the request still takes
                // effect here.
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        buttonOK = view.findViewById<TextView>(R.id.buttonOK)
        buttonSendCode = view.findViewById<TextView>(R.id.buttonSendCode)
        editVerificationCode = view.findViewById<EditText>(R.id.editVerificationCode)
        editphoneNumber = view.findViewById<EditText>(R.id.editPhoneNumber)
        val phone = tinyDB.getString("phone")
        // Prefills the number saved by the last successful format check, so returning users need
        // not retype it.
        if (phone != "") editphoneNumber.setText(phone)
        buttonSendCode.setOnClickListener {
            if ( Utils(myContext).isPhoneNumber(editphoneNumber.getText().toString()) ) {
                phoneNumber = editphoneNumber.getText().toString()
                tinyDB.putString("phone", phoneNumber)
                // nextInt(8999) yields 0..8998, so 0 gives "1000" and 8998 gives "9998", which
                // always makes a four-digit string.
                outputcode = 1000 + SecureRandom().nextInt(8999)
                outputcodestring = (outputcode).toString()
                try {
                    // sendCode returns at once and only logs network failures inside its
                    // coroutine, so the toast and the view swap below happen whether or not the
                    // request succeeded.
                    sendCode(phoneNumber, outputcodestring, appNameInLowerCase)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                Toast.makeText(
                    myContext,
                    "验证码已发送，60秒后可重新发送",
                    Toast.LENGTH_LONG
                ).show()
                editVerificationCode.visibility = View.VISIBLE
                editVerificationCode.requestFocus()
                buttonSendCode.visibility = View.GONE
                buttonOK.visibility = View.VISIBLE
                // Keeps the send button hidden for 60 seconds. onTick does nothing, so only the
                // end of the countdown matters.
                time = TimeCount(60000, 1000)
                time!!.start()
            }
            else {
                Toast.makeText(myContext, "您输入的手机号码格式有误，请重新输入", Toast.LENGTH_LONG).show()
            }
        }
        buttonOK.setOnClickListener {
            Log.e(tag, "buttonOK clicked")
            // This is an exact string comparison, so stray spaces around the digits count as a
            // wrong code.
            if( editVerificationCode.text.toString() == outputcodestring ){
                Log.e(tag, "vericode right")
                // The dialog is not dismissed here, so closing it after success is left to the
                // listener.
                verificationCodeListener?.onVerificationCodeConfirmed(phoneNumber, usage!!)
            }
            else {
                Log.e(tag, "vericode not right")
                Log.e(tag, editVerificationCode.text.toString())
                Toast.makeText(myContext, "您输入的验证码有误，请重新输入", Toast.LENGTH_LONG).show()
            }
        }
        return view
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Only the send button comes back. The code field and OK button stay visible, so the
            // previous code can still be confirmed until a new send replaces it.
            buttonSendCode.visibility = View.VISIBLE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Blocks the back button, and together with the outside-touch setting this means only
        // dismiss() can close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the countdown so that onFinish does not touch views of a dialog that is already
        // closed.
        time?.cancel()
    }

    fun initPhoneNumberListener(listener: PhoneNumberListener) {
        phoneNumberListener = listener
    }
    fun initVerificationCodeListener(listener: VerificationCodeListener) {
        verificationCodeListener = listener
    }

    fun setUsage(usage: Int){
        this.usage = usage
    }

    @Throws(InterruptedException::class)
    fun sendCode(phone: String, code:String, appNameInLowerCase: String): String{
        Log.e("sendCode", "phone=" + phone)
        // GlobalScope is not tied to the fragment's lifecycle, so the request finishes even if the
        // dialog closes. The blocking execute() runs on a background dispatcher thread rather than
        // the UI thread.
        GlobalScope.launch {
            try {
                val call = evlevelAPI.sendVerificationCode(appNameInLowerCase, code, phone)
                val response = call.execute()
                Log.e("sendCode", "sendCode: "+response.raw().body)
                Log.e("sendCode", "sendCode: "+response.body())
                Log.e("sendCode", "sendCode: "+response.code())
            } catch (e: Exception) {
                Log.e("sendCode", e.toString())
            }
        }
        // The constant does not reflect the server's reply, because the request has not finished
        // when this returns.
        return "200"
    }

}
