/*
 * Runs a phone-number check inside a dialog that cannot be cancelled by the user. The user types a
 * number, a random four-digit code is made on the device, and sendCode sends it to that number
 * through evlevelAPI. The user then types the code back, and it is compared with the stored one.
 * The send-button handler fills phoneNumber, outputcode and outputcodestring, and the OK handler
 * reads them, so a code must be sent before it can be confirmed. A 60-second TimeCount brings the
 * send button back, and a failed request brings it back at once.
 */
package com.evlevel.chineseconversion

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

import com.evlevel.chineseconversion.application.Companion.appContext
import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.evlevelAPI
import com.evlevel.commoncodemodule.TinyDB

import java.io.IOException
import java.security.SecureRandom

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_enter_phone : DialogFragment() {
    lateinit var buttonOK: TextView
    var verificationCodeListener: VerificationCodeListener? = null
    lateinit var buttonSendCode: TextView
    lateinit var editVerificationCode: EditText
    lateinit var editphoneNumber: EditText
    /**
     * Holds the newest code sent, and outputcodestring is what the OK handler compares against.
     * Each send replaces it, so only the latest code matches.
     */
    var outputcode:Int = 0
    var outputcodestring = ""
    private var time: TimeCount? = null
    /**
     * Passed back unchanged through onVerificationCodeConfirmed. It must be set with setUsage
     * before OK is tapped, because it is unwrapped with !!.
     */
    var usage: Int? = null
    var phoneNumber:String = ""

    fun setUsage(usage: Int) {
        this.usage = usage
    }

    /**
     * Created when the fragment is built, from appContext. It stores the number under "phone" each
     * time a code is sent.
     */
    val tinyDB = TinyDB(appContext)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        phoneNumber = ""
        val view = inflater.inflate(R.layout.dialogfragment_enter_phone, container, false)
        // dialog is null when the fragment is not shown as a dialog, and then this setup is
        // skipped. Otherwise the title bar is removed and the window background is made
        // transparent.
        dialog?.let{
            dialog!!.window?.let {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        buttonOK = view.findViewById(R.id.buttonOK)
        buttonSendCode = view.findViewById(R.id.buttonSendCode)
        editVerificationCode = view.findViewById(R.id.editVerificationCode)
        editphoneNumber = view.findViewById(R.id.editPhoneNumber)
        val sharedPreferences = activity?.getSharedPreferences(
            "com.evlevel.chineseconversion.PREFERENCE_FILE_KEY",
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences?.edit()
        // Fills the number field from the "email" preference, but only when that value is not
        // empty.
        sharedPreferences?.getString("email", "")?.let {
                if (it != "") {
                    editphoneNumber.setText(it)
                }
        }
        buttonSendCode.setOnClickListener {
            if (u.isPhoneNumber(editphoneNumber.text.toString())) {
                phoneNumber = editphoneNumber.text.toString()
                tinyDB.putString("phone", phoneNumber)
                // nextInt(8999) returns 0 to 8998, so the code lies in 1000..9998 and always has
                // four digits. For example, 0 gives 1000.
                outputcode = SecureRandom().nextInt(8999) + 1000
                outputcodestring = outputcode.toString()
                try {
                    // This call returns at once because the request runs in a coroutine. The toast
                    // and the screen change below therefore happen whether or not delivery
                    // succeeds.
                    sendCode(phoneNumber, outputcodestring)
                }
                catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                Toast.makeText(
                    appContext,
                    "验证码已发送，60秒后可重新发送",
                    Toast.LENGTH_LONG
                ).show()
                // Moves to the second step: the code field is shown and focused, and the OK button
                // is shown. The send button stays hidden until the timer ends or a send fails.
                editVerificationCode.visibility = View.VISIBLE
                editVerificationCode.requestFocus()
                buttonSendCode.visibility = View.GONE
                buttonOK.visibility = View.VISIBLE
                time = TimeCount(60000, 1000)
                time!!.start()
            }
            else
                Toast.makeText(
                    appContext,
                    "您输入的手机号码格式有误，请重新输入",
                    Toast.LENGTH_LONG
                ).show()
        }
        buttonOK.setOnClickListener{
            Log.e(tag, "buttonOK clicked")
            if (editVerificationCode.text.toString() == outputcodestring) {
                Log.e(tag, "vericode right")
                // The listener decides what happens next, and this dialog does not dismiss itself.
                verificationCodeListener?.onVerificationCodeConfirmed(phoneNumber, usage!!)
            }
            else {
                Log.e(tag, "vericode not right")
                Log.e(tag, editVerificationCode.text.toString())
                Toast.makeText(
                    appContext,
                    "您输入的验证码有误，请重新输入",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Blocks cancelling by the back button and by a touch outside, so only code can close the
        // dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    var phoneNumberListener: PhoneNumberListener? = null

    fun initPhoneNumberListener(listener: PhoneNumberListener) {
        phoneNumberListener =  listener
    }

    fun initVerificationCodeListener(listener:  VerificationCodeListener) {
        verificationCodeListener =  listener
    }

    /**
     * onTick does nothing. onFinish shows the send button again after the countdown, so a new code
     * can be requested.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            buttonSendCode.visibility = View.VISIBLE
        }
    }

    @Throws(InterruptedException::class)
    fun sendCode(phone: String? , code: String?): String {
        Log.e("sendCode", "phone=" + phone)

        // The blocking execute() call runs on a background dispatcher, which keeps it off the main
        // thread. The job is not tied to this fragment's lifecycle.
        GlobalScope.launch {
            try {
                val response = evlevelAPI.sendVerificationCode(appname=APPINFO.appNameInLowerCase, vcode = code!!, phone=phone!!).execute()
                Log.e("sendCode", "sendCode: "+response.raw().body.toString())
                Log.e("sendCode", "sendCode: "+response.body())
                Log.e("sendCode", "sendCode: "+response.code().toString())
            } catch (e: IOException) {
                Log.e("sendCode", "sendCode failed: $e")
                // the code did not go out: the user is told and can send it again
                activity?.runOnUiThread {
                    Toast.makeText(appContext, "验证码发送失败，请检查网络后重新发送", Toast.LENGTH_LONG).show()
                    buttonSendCode.visibility = View.VISIBLE
                }
            }
        }
        return "200"
    }
}
