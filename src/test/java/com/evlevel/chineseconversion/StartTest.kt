/*
 * Drives StartApp's launcher path and checks that the application class is used, that
 * activity_main is reached, and that its decor view shows both texts.
 */
package com.evlevel.chineseconversion

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theLauncherLeadsToTheMainScreenWithItsTexts() {
        assertTrue(RuntimeEnvironment.getApplication() is application)
        val main = StartApp.startFromLauncher()
        val texts = StartApp.texts(main.window.decorView)
        assertEquals(activity_main::class.java, main.javaClass)
        // texts.toString() is the failure message, so a failing run prints every text found.
        assertTrue(texts.toString(), "隐私政策" in texts && "文件转换" in texts)
    }
}
