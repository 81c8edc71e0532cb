package com.evlevel.chineseconversion

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.io.FileOutputStream

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

import standin.StandInServer

// The README's start: Android's way in (the manifest's application class, then its launcher activity),
// with the server stand-in on 127.0.0.1, then the texts of the screen it leads to, and a PNG of that screen in target/screen.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val main = startFromLauncher()
        val root = main.window.decorView.rootView
        println("== texts on ${main.javaClass.simpleName}:\n" + texts(root).joinToString("\n"))
        // createBitmap throws on a zero width or height, so the window must already be laid out,
        // as visible() in startFromLauncher brings.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; FileOutputStream throws if no target
        // folder is there.
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/screen.png")
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()

        fun startFromLauncher(): Activity {
            val app = RuntimeEnvironment.getApplication()
            // the device's shared storage, as every device has
            ShadowEnvironment.addExternalDir("sdcard")
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            // The splash screen is set up only to learn the intent it starts.
            val splash = Robolectric.buildActivity(activity_splash::class.java, launch).setup().get()
            // The next screen is always built as activity_main, whatever component this intent
            // names.
            val next = shadowOf(splash).nextStartedActivity
            val main = Robolectric.buildActivity(activity_main::class.java, next).setup().visible().get()
            // Runs what the screen posted to the main thread during setup, so its texts are in
            // place before they are read.
            ShadowLooper.idleMainLooper()
            return main
        }

        // visible texts, and the descriptions of the views that show none
        fun texts(v: View): List<String> {
            // A hidden or gone view also hides its whole subtree.
            if (v.visibility != View.VISIBLE) return emptyList()
            // A TextView with empty text falls back to its description, like any other view.
            val own = if (v is TextView && v.text.isNotEmpty()) listOf(v.text.toString())
            else listOfNotNull(v.contentDescription?.let { "[$it]" })
            return own + if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        }
    }
}
