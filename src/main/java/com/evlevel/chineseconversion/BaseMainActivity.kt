package com.evlevel.chineseconversion

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.databinding.ActivityMainBinding
import com.evlevel.commoncodemodule.TinyDB

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// the main screen: file conversion, scan, membership, privacy policy; first start; WeChat pay results
open class BaseMainActivity : AppCompatActivity(), NotificationListener, PhoneNumberListener, CameraOrGalleryListener,
    VerificationCodeListener {
    val TAG = "activity_main"
    lateinit var b: ActivityMainBinding
    lateinit var tinyDB: TinyDB
    /**
     * One instance is reused across clicks, so onVerificationCodeConfirmed dismisses the same
     * dialog that was shown.
     */
    val dialogfragmentEnterPhone = dialogfragment_enter_phone()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
        tinyDB = TinyDB(applicationContext)
        // Fills the label from stored values only; there is no network call here.
        showMembership()

        b.buttonConvertFile.setOnClickListener {
            startActivity(Intent(this, activity_convert_file::class.java))
        }
        b.buttonConvertParagraph.setOnClickListener {
            dialogfragment_camera_or_gallery().apply { initListener(this@BaseMainActivity) }.show(supportFragmentManager, "cameraOrGallery")
        }
        b.linearlayoutMembership.setOnClickListener { onMembershipClicked() }
        b.textMembership.setOnClickListener { onMembershipClicked() }
        b.buttonPrivacyPolicy.setOnClickListener { u.showPrivacyPolicy(this, supportFragmentManager) }
        b.buttonAgreement.setOnClickListener { u.showPrivacyPolicy(this, supportFragmentManager) }

        // first start: the agreement, then the mode, then all-files access
        if (!tinyDB.getBoolean(KEYS.isTermsAgreed)) {
            dialogfragment_agreement().show(supportFragmentManager, "agreement")
        } else if (tinyDB.getString("mode") == "") {
            dialogfragment_select_mode().show(supportFragmentManager, "selectMode")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && tinyDB.getString("AndroidRExemption") != "true"
            && !Environment.isExternalStorageManager()) {
            dialogfragment_request_storage_access().show(supportFragmentManager, "requestStorageAccess")
        }

        // The pay result arrives in "message". A missing message becomes "", which matches no
        // branch.
        if (intent.getStringExtra("callingSource") == "WXPayEntryActivity") {
            onWXPayResult(intent.getStringExtra("message") ?: "")
        }
    }

    fun onWXPayResult(message: String) {
        Log.e(TAG, "WXPayEntryActivity: $message")
        // Messages not listed here do nothing.
        when (message) {
            // activity_convert_file converts the PDF saved under KEYS.pdfFilePathToBeConverted, given as its "selectedFilePath"
            "wechat paid perConversion" -> startActivity(Intent(this, activity_convert_file::class.java)
                .putExtra("selectedFilePath", tinyDB.getString(KEYS.pdfFilePathToBeConverted)))
            "wechat paid permanent", "wechat paid yearly", "wechat paid monthly" -> recheckMembership { isVIP ->
                showNotification("温馨提示", if (isVIP) "支付成功，您已成为超级会员！" else "支付成功，会员信息正在确认中，请稍后查看。")
            }
            "error" -> showNotification("温馨提示", "支付失败，请重试")
        }
    }

    fun onMembershipClicked() {
        if (tinyDB.getBoolean(KEYS.isVIP)) {
            df_membershipinfo().show(supportFragmentManager, "membershipInfo")
        } else {
            // The usage is set before show, so the dialog opens in login mode.
            dialogfragmentEnterPhone.setUsage(KEYS.forLogin)
            dialogfragmentEnterPhone.initVerificationCodeListener(this)
            dialogfragmentEnterPhone.show(supportFragmentManager, "enterPhone")
        }
    }

    fun showMembership() {
        // Quotes are stripped from the stored date. "n/a" or an empty value means a permanent
        // membership.
        val expirationDate = tinyDB.getString("expirationDate").replace("\"", "")
        b.textMembership.text = if (!tinyDB.getBoolean(KEYS.isVIP)) "非会员"
            else if (expirationDate == "n/a" || expirationDate == "") "永久会员"
            else "会员到期: $expirationDate"
    }

    // asks the membership server, then shows the state and hands it on once the screen is started (not after it is destroyed)
    fun recheckMembership(then: (isVIP: Boolean) -> Unit) {
        // The check is not tied to the activity and runs to the end even if the screen closes;
        // only the UI part waits for the lifecycle.
        GlobalScope.launch {
            (application as application).checkMembership(TAG, tinyDB)
            lifecycleScope.launch { withStarted {
                showMembership()
                then(tinyDB.getBoolean(KEYS.isVIP))
            } }
        }
    }

    fun showNotification(title: String, text: String) {
        u.showNotificationWithConfirmationCallback(title, text, null, "确定", "", false, {}, fragmentManager = supportFragmentManager)
    }

    override fun onNotificationConfirmed(notificationType: String) {
        Log.e(TAG, "onNotificationConfirmed $notificationType")
    }

    override fun onPhoneNumberEntered(phone: String) {
        Log.e(TAG, "onPhoneNumberEntered $phone")
    }

    override fun onCameraOrGallerySelected(cameraOrGallery: String) {
        startActivity(Intent(this, activity_convert_scan::class.java).putExtra("cameraOrGallery", cameraOrGallery))
    }

    // a confirmed code: the phone is stored, the membership re-checked, and a user who is not a member is offered one
    override fun onVerificationCodeConfirmed(phone: String, usage: Int) {
        tinyDB.putString("phone", phone)
        // dismissAllowingStateLoss does not throw if the activity state is already saved.
        dialogfragmentEnterPhone.dismissAllowingStateLoss()
        recheckMembership { isVIP ->
            if (!isVIP) df_membership().show(supportFragmentManager, "membership")
        }
    }
}
