package com.evlevel.chineseconversion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import java.io.File

import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// waits for the app's background work, running what it posts to the main thread meanwhile
fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(50)
    }
}

// FileProvider keeps the roots of the first app it served; each Robolectric test has an app of its own
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

// a file in the folder the app's FileProvider serves, where the chooser can pick it
fun pickable(name: String) = File(RuntimeEnvironment.getApplication().filesDir, "picked/$name").apply { parentFile!!.mkdirs() }

// the file conversion screen, with the file picked in the chooser it opens
fun openInConversionScreen(file: File, beforePicking: (activity_convert_file) -> Unit = {}): activity_convert_file {
    forgetFileProviderRoots()
    val activity = Robolectric.buildActivity(activity_convert_file::class.java).setup().get()
    beforePicking(activity)
    activity.b.buttonSelectFile.performClick()
    val chooser = shadowOf(activity).nextStartedActivityForResult
    val uri = FileProvider.getUriForFile(activity, "com.evlevel.chineseconversion.fileprovider", file)
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
    return activity
}

// the send intent that the screen's WeChat button hands on
fun sharedToWechat(activity: activity_convert_file): Intent {
    activity.b.buttonExportToWechat.performClick()
    var send: Intent? = null
    waitUntil { shadowOf(activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.takeIf { it.action == Intent.ACTION_SEND }?.also { send = it } != null }
    return send!!
}

// the e-mail address dialog that the screen's e-mail button opens
fun emailDialog(activity: activity_convert_file): View {
    activity.b.buttonsendFileToEmail.performClick()
    waitUntil { activity.supportFragmentManager.findFragmentByTag("enter email") != null }
    return (activity.supportFragmentManager.findFragmentByTag("enter email") as DialogFragment).requireView()
}
