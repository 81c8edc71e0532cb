package com.evlevel.chineseconversion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment

import java.io.File

import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// waits for the app's background work, running what it posts to the main thread meanwhile, until condition answers
// true or a value, and hands that back
fun <T> waitUntil(seconds: Int = 20, condition: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        // false counts as no answer, so a Boolean condition waits for true; any other non-null
        // value ends the wait and is returned.
        condition()?.takeIf { it != false }?.let { return it }
        // Fails once the time is up; the condition is still checked once even with seconds 0.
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
    // Must run before the activity exists, so getUriForFile below serves the roots of this test's
    // app.
    forgetFileProviderRoots()
    val activity = Robolectric.buildActivity(activity_convert_file::class.java).setup().get()
    beforePicking(activity)
    // The click starts the chooser for a result; the picked file is then handed back as if the
    // user chose it.
    activity.b.buttonSelectFile.performClick()
    val chooser = shadowOf(activity).nextStartedActivityForResult
    // The authority must be the app's FileProvider and the file must lie in a folder it serves, as
    // pickable gives, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(activity, "com.evlevel.chineseconversion.fileprovider", file)
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
    return activity
}

// the send intent that the screen's WeChat button hands on
fun sharedToWechat(activity: activity_convert_file): Intent {
    activity.b.buttonExportToWechat.performClick()
    // The send intent is the EXTRA_INTENT of the chooser that was started; the wait covers a start
    // that comes after background work.
    return waitUntil { shadowOf(activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.takeIf { it.action == Intent.ACTION_SEND } }
}

// the e-mail address dialog that the screen's e-mail button opens
fun emailDialog(activity: activity_convert_file): View {
    activity.b.buttonsendFileToEmail.performClick()
    return waitUntil { activity.supportFragmentManager.findFragmentByTag("enter email") as DialogFragment? }.requireView()
}

// the semantics nodes of the Compose content in a view (a Compose dialog's view, or a screen's decor view)
fun composeNodes(view: View): List<SemanticsNode> {
    fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    // Only the first Compose root found is read; first throws if the view holds none.
    return nodes((views(view).first { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.rootSemanticsNode)
}

fun composeTexts(view: View) = composeNodes(view).flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

fun click(view: View, text: String) {
    // The node itself must carry both the text and the click action; first throws if none does.
    val node = composeNodes(view).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } && SemanticsActions.OnClick in n.config }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    // Runs what the click posted to the main thread.
    shadowOf(Looper.getMainLooper()).idle()
}

// the view of the df_notification on show with a text that contains text
fun notice(activity: AppCompatActivity, text: String): View = waitUntil {
    // Dialogs without a view are passed over; the text need only be contained in one of the
    // dialog's texts.
    activity.supportFragmentManager.fragments.filterIsInstance<df_notification>().firstOrNull { it.view != null && composeTexts(it.requireView()).any { t -> text in t } }?.requireView()
}
