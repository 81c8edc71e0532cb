/*
 * Robolectric tests that start the app as the launcher does and drive the main screen: the
 * first-start agreement, the mode choice and the storage request, the shared module's dialogs, the
 * home buttons, phone login, the membership label and WeChat pay results. The tests share two
 * kinds of state. One is the current app's TinyDB, whose flags decide which startup dialog shows.
 * The other is StandInServer, started once for the class, whose sentCodes, memberships, orders and
 * offline switch the tests read and set. startedMain stores the flags that let startup reach the
 * bare main screen, openLogin and login drive the phone dialog, and payResult replays a payment
 * answer through WXPayEntryActivity.
 */
package com.evlevel.chineseconversion

import android.app.AppOpsManager
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.wxapi.WXPayEntryActivity
import com.evlevel.commoncodemodule.TinyDB
import com.evlevel.commoncodemodule.df_agreement
import com.evlevel.commoncodemodule.df_input
import com.evlevel.commoncodemodule.dialogfragment_update
import com.evlevel.commoncodemodule.df_notification as module_notification
import com.evlevel.commoncodemodule.dialogfragment_enter_phone as module_enter_phone
import com.jakewharton.processphoenix.PhoenixActivity

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric made
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as application
    /**
     * Builds a new TinyDB over the current app at each use; the tests read and write the app's
     * stored flags through it.
     */
    private val tinyDB get() = TinyDB(app)

    /**
     * The offline switch lives on the shared server, so it is cleared after every test, including
     * one that failed while offline; otherwise later tests would see their requests fail.
     */
    @After
    fun backOnline() { StandInServer.offline = false }

    @Test
    fun theFirstStartAsksForTheAgreementThenTheModeThenStorageAccess() {
        // Nothing is stored yet, so the launcher's start lands on the main screen with the
        // agreement dialog.
        var main = StartApp.startFromLauncher() as activity_main
        val agreement = main.supportFragmentManager.findFragmentByTag("agreement") as DialogFragment
        // The back key must not dismiss the agreement; the looper runs the press before the check.
        agreement.dialog!!.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(agreement.dialog!!.isShowing)
        agreement.requireView().findViewById<TextView>(R.id.buttonOK).performClick()
        ShadowLooper.idleMainLooper()
        // Accepting stores isTermsAgreed and asks for a restart, which leads to the splash screen.
        assertTrue(tinyDB.getBoolean(KEYS.isTermsAgreed))
        notice(main, "为了进行初始化，应用很快会重新启动，之后就可以使用了。")
        assertEquals(activity_splash::class.java.name, restartIntent().component!!.className)

        // Second start: the terms are agreed but no mode is stored, so the mode dialog shows;
        // choosing pay stores "pay" and restarts again.
        main = StartApp.startFromLauncher() as activity_main
        val selectMode = main.supportFragmentManager.findFragmentByTag("selectMode") as DialogFragment
        selectMode.requireView().findViewById<TextView>(R.id.modePay).performClick()
        assertEquals("pay", tinyDB.getString("mode"))
        assertEquals(activity_splash::class.java.name, restartIntent().component!!.className)

        // Third step: with all-files access refused the storage request shows, with it allowed no
        // fragment is added, and with it refused but AndroidRExemption set to "true" none is added
        // either.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        main = StartApp.startFromLauncher() as activity_main
        assertTrue(main.supportFragmentManager.findFragmentByTag("requestStorageAccess")!!.isAdded)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        main = StartApp.startFromLauncher() as activity_main
        assertTrue(main.supportFragmentManager.fragments.isEmpty())
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        tinyDB.putString("AndroidRExemption", "true")
        main = StartApp.startFromLauncher() as activity_main
        assertTrue(main.supportFragmentManager.fragments.isEmpty())
    }

    // the shared module's dialogs: the back key leaves them up, every phone number gets a code, and a re-creation
    // (rotation) brings the agreement and the update back and closes those whose listeners it lost
    @Test
    fun theModulesDialogsStayUpAtTheBackKeyAndOutliveARotation() {
        // Stores the startup flags; this first screen goes unused, and the second is built by a
        // controller so that it can be re-created.
        startedMain()
        val main = Robolectric.buildActivity(activity_main::class.java).setup()
        val a = main.get()
        val phone = module_enter_phone(a, "chineseconversion")
        // Tags follow list order, d0 to d4; the first three are the ones checked at the back key.
        val dialogs = listOf(df_agreement(a), phone, module_notification(a).apply { title = "t" }, dialogfragment_update(a), df_input(a))
        dialogs.forEachIndexed { i, d -> d.show(a.supportFragmentManager, "d$i") }
        ShadowLooper.idleMainLooper()
        dialogs.take(3).forEach { it.dialog!!.onBackPressed() }
        ShadowLooper.idleMainLooper()
        assertTrue(dialogs.take(3).all { it.dialog!!.isShowing })

        // remove hands back the code only once the server holds it and deletes it in the same
        // call, so the wait also leaves no entry behind for later tests.
        phone.requireView().findViewById<EditText>(R.id.editPhoneNumber).setText("10085723648")
        phone.requireView().findViewById<TextView>(R.id.buttonSendCode).performClick()
        waitUntil { StandInServer.sentCodes.remove("10085723648") }

        // After re-creation the agreement (d0) and the update (d3) are back, while the phone
        // dialog (d1) and the input dialog (d4) are gone.
        main.recreate()
        ShadowLooper.idleMainLooper()
        val fm = main.get().supportFragmentManager
        assertTrue(fm.findFragmentByTag("d0") is df_agreement && fm.findFragmentByTag("d3") is dialogfragment_update)
        assertNull(fm.findFragmentByTag("d1") ?: fm.findFragmentByTag("d4"))
    }

    @Test
    fun theButtonsOpenFileConversionTheScanAndThePrivacyPolicy() {
        val main = startedMain()
        // nextStartedActivity takes the intent off the queue, so each check sees the activity
        // started by the click just before it.
        main.b.buttonConvertFile.performClick()
        assertEquals("com.evlevel.chineseconversion.activity_convert_file", shadowOf(app).nextStartedActivity.component!!.className)

        main.b.buttonConvertParagraph.performClick()
        ShadowLooper.idleMainLooper()
        // The paragraph button opens the camera-or-gallery dialog; its gallery button starts the
        // scan screen with "gallery" in the cameraOrGallery extra.
        val cameraOrGallery = main.supportFragmentManager.findFragmentByTag("cameraOrGallery") as DialogFragment
        cameraOrGallery.requireView().findViewById<TextView>(R.id.buttonGallery).performClick()
        val scan = shadowOf(app).nextStartedActivity
        assertEquals("com.evlevel.chineseconversion.activity_convert_scan", scan.component!!.className)
        assertEquals("gallery", scan.getStringExtra("cameraOrGallery"))

        main.b.buttonPrivacyPolicy.performClick()
        ShadowLooper.idleMainLooper()
        // The notice must hold one text equal to its title and one that mentions the user
        // agreement; the texts are printed if the check fails.
        val texts = composeTexts(notice(main, "隐私政策"))
        assertTrue(texts.toString(), "隐私政策" in texts && texts.any { "用户协议" in it })
    }

    @Test
    fun loginWithTheSentCodeOffersMembershipAndAWrongCodeIsRefused() {
        val main = startedMain()
        val phone = "13800000011"
        val login = openLogin(main)
        val v = login.requireView()
        // A seven-digit number fails the format check: a toast says so, and the server records no
        // code for it.
        v.findViewById<EditText>(R.id.editPhoneNumber).setText("1380000")
        v.findViewById<TextView>(R.id.buttonSendCode).performClick()
        assertEquals("您输入的手机号码格式有误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertNull(StandInServer.sentCodes["1380000"])

        v.findViewById<EditText>(R.id.editPhoneNumber).setText(phone)
        // With the server offline the send fails with the network toast; back online, a second
        // click gets a code.
        StandInServer.offline = true
        v.findViewById<TextView>(R.id.buttonSendCode).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码发送失败，请检查网络后重新发送" }
        StandInServer.offline = false
        v.findViewById<TextView>(R.id.buttonSendCode).performClick()
        waitUntil { StandInServer.sentCodes[phone] != null }
        val code = StandInServer.sentCodes[phone]!!
        // Enters a code that always differs from the sent one: "1001" when the server sent "1000",
        // otherwise "1000".
        v.findViewById<EditText>(R.id.editVerificationCode).setText(if (code == "1000") "1001" else "1000")
        v.findViewById<TextView>(R.id.buttonOK).performClick()
        assertEquals("您输入的验证码有误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertTrue(login.isAdded)

        v.findViewById<EditText>(R.id.editVerificationCode).setText(code)
        v.findViewById<TextView>(R.id.buttonOK).performClick()
        // The right code closes the dialog and stores the phone. With no membership on the server
        // for it, isVIP stays false, the label shows non-member and membership is offered.
        waitUntil { main.supportFragmentManager.findFragmentByTag("membership") != null }
        assertFalse(login.isAdded)
        assertEquals(phone, tinyDB.getString("phone"))
        assertFalse(tinyDB.getBoolean(KEYS.isVIP))
        assertEquals("非会员", main.b.textMembership.text)
    }

    @Test
    fun theMembershipShownIsTheServersAnswer() {
        // The membership is put on the server before the login, so the answer to the login already
        // carries its end date.
        StandInServer.memberships["13800000012"] = "2027-06-30"
        var main = startedMain()
        login(main, "13800000012")
        waitUntil { main.b.textMembership.text == "会员到期: 2027-06-30" }
        assertTrue(tinyDB.getBoolean(KEYS.isVIP))
        assertNull(main.supportFragmentManager.findFragmentByTag("membership"))
        // A member gets no offer; tapping the label opens the info dialog with the same date.
        main.b.textMembership.performClick()
        ShadowLooper.idleMainLooper()
        val info = main.supportFragmentManager.findFragmentByTag("membershipInfo") as DialogFragment
        assertTrue(composeTexts(info.requireView()).contains("到期时间: 2027-06-30"))

        // a permanent member; this number too logs in with the code it is sent
        StandInServer.memberships["10085723648"] = "n/a"
        // isVIP is cleared so the second start begins as a non-member, and the permanent label can
        // only come from this login.
        tinyDB.putBoolean(KEYS.isVIP, false)
        main = startedMain()
        login(main, "10085723648")
        waitUntil { main.b.textMembership.text == "永久会员" }
    }

    @Test
    fun aMembershipAnswerForAStoppedScreenShowsWhenItStartsAgain() {
        startedMain()
        // The screen under test is a controller so that it can be paused, stopped and started
        // again.
        val screen = Robolectric.buildActivity(activity_main::class.java).setup()
        val v = openLogin(screen.get()).requireView()
        v.findViewById<EditText>(R.id.editPhoneNumber).setText("13800000015")
        v.findViewById<TextView>(R.id.buttonSendCode).performClick()
        // waitUntil hands back the code once the server has one, and it goes straight into the
        // code field.
        v.findViewById<EditText>(R.id.editVerificationCode).setText(waitUntil { StandInServer.sentCodes["13800000015"] })
        // The screen is stopped before OK is pressed, so the membership answer arrives while it is
        // not started.
        screen.pause().stop()
        v.findViewById<TextView>(R.id.buttonOK).performClick()
        // While stopped, the screen logs "expired" under its tag and shows no offer; once it
        // starts and resumes, the offer appears.
        waitUntil { ShadowLog.getLogsForTag("activity_main").any { it.msg == "expired" } }
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("membership"))
        screen.start().resume()
        waitUntil { screen.get().supportFragmentManager.findFragmentByTag("membership") }
    }

    @Test
    fun aMembershipPurchaseMakesAnOrderAndStaysUnpaid() {
        val phone = "13800000013"
        val main = startedMain()
        login(main, phone)
        // Waits for the offer and for the yearly fee to be known, since the button clicked next is
        // found by the text that shows that fee.
        waitUntil { main.supportFragmentManager.findFragmentByTag("membership") != null && g.yearlyMembershipFee == 48 }
        val membership = main.supportFragmentManager.findFragmentByTag("membership") as DialogFragment
        ShadowLooper.idleMainLooper()
        click(membership.requireView(), "年费会员 48元")
        // The yearly button stores its payment type before the order is made.
        assertEquals("yearly", tinyDB.getString(KEYS.paymentType))
        waitUntil { StandInServer.orders.values.any { it["userphone"] == phone } }
        val order = StandInServer.orders.values.single { it["userphone"] == phone }
        // The fee reaches the server as a string in hundredths: 48 on the button becomes "4800",
        // and the order stays unpaid.
        assertEquals(mapOf("app" to "chineseconversion", "fee" to "4800", "paymentType" to "yearly", "userphone" to phone, "paid" to "false"), order)
        // the real WeChat SDK finds no WeChat app to pay with
        waitUntil { ShadowLog.getLogsForTag("WeChatPay").any { it.msg.endsWith("sent to WeChat: false") } }
        // Gives any late callback time to run, so the checks below see that the payment that never
        // went out left the screen non-member.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertFalse(tinyDB.getBoolean(KEYS.isVIP))
        assertEquals("非会员", main.b.textMembership.text)
    }

    @Test
    fun aPayResultHandedInReachesTheMainScreen() {
        startedMain()
        val phone = "13800000014"
        // Logs in by storing the phone directly, with no login dialog.
        tinyDB.putString("phone", phone)
        // the test's own call: the membership server records this phone's payment
        StandInServer.memberships[phone] = "2028-01-31"
        tinyDB.putString(KEYS.paymentType, "yearly")
        // Error code 0 with a yearly payment type: the main screen shows the end date from the
        // server and the success notice.
        var main = payResult(0)
        waitUntil { main.b.textMembership.text == "会员到期: 2028-01-31" }
        notice(main, "支付成功，您已成为超级会员！")

        // Error code -2 gives the failure notice.
        main = payResult(-2)
        notice(main, "支付失败，请重试")

        // A paid single conversion sends the main screen on to the file conversion screen.
        tinyDB.putString(KEYS.paymentType, "perConversion")
        payResult(0)
        assertEquals("com.evlevel.chineseconversion.activity_convert_file", shadowOf(app).nextStartedActivity.component!!.className)
    }

    // WeChat's answer to WXPayEntryActivity, and the main screen it starts
    private fun payResult(errCode: Int): activity_main {
        // The response is built as extras: a command type of 5 and the given error code.
        val resp = Intent(app, WXPayEntryActivity::class.java).putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode)
        Robolectric.buildActivity(WXPayEntryActivity::class.java, resp).setup()
        // WXPayEntryActivity hands on to the main screen with callingSource set to its own name,
        // and that intent starts the main screen returned here.
        val toMain = shadowOf(app).nextStartedActivity
        assertEquals("WXPayEntryActivity", toMain.getStringExtra("callingSource"))
        val main = Robolectric.buildActivity(activity_main::class.java, toMain).setup().get()
        ShadowLooper.idleMainLooper()
        return main
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package in the shadow
     * AppOpsManager, which decides whether startup asks for storage access.
     */
    private fun allFilesAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /**
     * Stores the three values the first test shows are needed for a start with no dialog: agreed
     * terms, the pay mode and the storage exemption.
     */
    private fun startedMain(): activity_main {
        tinyDB.putBoolean(KEYS.isTermsAgreed, true)
        tinyDB.putString("mode", "pay")
        tinyDB.putString("AndroidRExemption", "true")
        return StartApp.startFromLauncher() as activity_main
    }

    /**
     * Tapping the membership area opens the phone dialog tagged enterPhone; the looper runs the
     * show first.
     */
    private fun openLogin(main: activity_main): DialogFragment {
        main.b.linearlayoutMembership.performClick()
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.findFragmentByTag("enterPhone") as DialogFragment
    }

    /**
     * Presses OK with the code the server sent but does not wait for the result; callers wait on
     * what they expect.
     */
    private fun login(main: activity_main, phone: String) {
        val v = openLogin(main).requireView()
        v.findViewById<EditText>(R.id.editPhoneNumber).setText(phone)
        v.findViewById<TextView>(R.id.buttonSendCode).performClick()
        waitUntil { StandInServer.sentCodes[phone] != null }
        v.findViewById<EditText>(R.id.editVerificationCode).setText(StandInServer.sentCodes[phone])
        v.findViewById<TextView>(R.id.buttonOK).performClick()
    }

    private fun restartIntent(): Intent {
        // peek leaves the intent queued while waiting, so PhoenixActivity's start is still there
        // to take; its restart-intents extra must hold exactly one intent.
        waitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == PhoenixActivity::class.java.name }
        return shadowOf(app).nextStartedActivity.getParcelableArrayListExtra("phoenix_restart_intents", Intent::class.java)!!.single()
    }

    companion object {
        /**
         * One server for all tests of the class, started before the first.
         */
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }
}
