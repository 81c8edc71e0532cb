/*
 * Robolectric tests of the scan path: activity_convert_scan started for the camera, the gallery or
 * a stored image, the Compose image picker, recognition of printed, handwritten and vertical text,
 * the result screen's RichEditor, and the refusal of small or textless images. image draws the
 * test pictures with AWT in the WenQuanYi font and saves them as PNG files. start builds a visible
 * screen and runs its posted work. scan chains three steps: the scan screen, its
 * print-or-handwriting dialog, and the result screen started from the intent that dialog leads to.
 * Mail lands in StandInServer's outbox, and the server is started once for the class.
 */
package com.evlevel.chineseconversion

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.evlevel.chineseconversion.common.g

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * Read at each use, so it is the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun cameraOrGalleryLeadToTheImageToScan() {
        // camera: the picture is taken into a FileProvider file, which goes on to be scanned
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Shoot" } })
        val camera = start(Intent().putExtra("cameraOrGallery", "camera"))
        // The screen starts the capture for a result, with a FileProvider Uri for its
        // cameraImagePath file as the output.
        val shoot = shadowOf(camera).nextStartedActivityForResult
        val photo = shoot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.evlevel.chineseconversion.fileprovider", photo.authority)
        val file = File((camera as activity_convert_scan).cameraImagePath)
        assertEquals(file.name, photo.lastPathSegment)
        file.writeBytes(ByteArray(20000)) // what the camera app writes through the Uri
        // RESULT_OK with no data: the screen reads the picture from its own file and starts the
        // scan with it, so the 20000 bytes come through.
        shadowOf(camera).receiveResult(shoot.intent, Activity.RESULT_OK, null)
        val taken = shadowOf(camera).nextStartedActivity.getStringExtra("toBeScannedImageLocalFilePath")!!
        assertEquals(20000L, File(taken).length())

        // gallery: without the storage permission the user is told, with it the picker opens
        start(Intent().putExtra("cameraOrGallery", "gallery"))
        // Without WRITE_EXTERNAL_STORAGE, choosing the gallery only shows the permission toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请允许应用写入存储权限"))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = start(Intent().putExtra("cameraOrGallery", "gallery"))
        // With the permission granted, choosing the gallery opens activity_select_image_file.
        assertEquals(activity_select_image_file::class.java.name, shadowOf(gallery).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePickerListsTheImagesNewestFirstFiltersThemAndOpensOne() {
        // Creates the public Pictures folder if it is missing.
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        // The modification times set the expected order: the scan is newest, then the menu, then
        // the trip.
        val trip = image(File(pictures, "旅行.png"), "旅行").apply { setLastModified(1_000_000_000_000) }
        val menu = image(File(pictures, "菜单.png"), "菜单").apply { setLastModified(1_600_000_000_000) }
        val scan = image(File(g.appPath, "scan_1.png"), "扫描").apply { setLastModified(1_700_000_000_000) }
        File(g.appPath, "notes.png").writeBytes(ByteArray(2000)) // in the app's folder only scans count
        val picker = Robolectric.buildActivity(activity_select_image_file::class.java).setup().visible().get()
        ShadowLooper.idleMainLooper()
        // Re-reads the Compose tree at each call; the text of each clickable node is one file
        // name.
        val names = { composeNodes(picker.window.decorView).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.mapNotNull { it.text() } }
        assertEquals(listOf(scan.name, menu.name, trip.name), names())
        // Typing 菜 into the single text field keeps only the names that contain it.
        composeNodes(picker.window.decorView).single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("菜"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(menu.name), names())

        // Clicking a name starts the scan with that file's path.
        composeNodes(picker.window.decorView).single { it.text() == menu.name }.config[SemanticsActions.OnClick].action!!()
        assertEquals(menu.path, shadowOf(picker).nextStartedActivity.getStringExtra("toBeScannedImageLocalFilePath"))
        // The single clickable node with a content description leads back to the main screen.
        composeNodes(picker.window.decorView).single { it.config.getOrNull(SemanticsProperties.ContentDescription) != null && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        assertEquals(activity_main::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
    }

    @Test
    fun printedChineseIsRecognisedShownAndConvertedBothWays() {
        val page = image(File(g.appPath, "scan_page.png"), "天气预报说明天会下雨", "请带上雨伞出门")
        // Printed text: the editor shows both lines, S2T makes them traditional, and T2S turns
        // them back.
        val print = scan(page, R.id.buttonPrint)
        val editor = print.findViewById<RichEditor>(R.id.richEditor)
        assertTrue(editor.html, "天气预报说明天会下雨" in editor.html && "请带上雨伞出门" in editor.html)
        print.findViewById<View>(R.id.buttonS2T).performClick()
        assertTrue(editor.html, "天氣預報說明天會下雨" in editor.html && "請帶上雨傘出門" in editor.html)
        print.findViewById<View>(R.id.buttonT2S).performClick()
        assertTrue(editor.html, "天气预报说明天会下雨" in editor.html)

        val handwriting = scan(page, R.id.buttonHandwriting).findViewById<RichEditor>(R.id.richEditor)
        // Handwriting closes each recognised line with a span end and a line break.
        assertTrue(handwriting.html, "天气预报说明天会下雨</span><br>" in handwriting.html)
        // Vertical columns are read through the ancient button.
        val book = image(File(g.appPath, "scan_book.png"), "學而時習之", "不亦說乎", vertical = true)
        val ancient = scan(book, R.id.buttonAncient).findViewById<RichEditor>(R.id.richEditor)
        assertTrue(ancient.html, "學而時習之" in ancient.html)
    }

    @Test
    fun aSmallFileOrAnImageWithoutTextIsRefused() {
        // 5000 bytes is below the 10K limit stated in the notice.
        val small = File(g.appPath, "scan_small.png").apply { writeBytes(ByteArray(5000)) }
        // the screen opens while the server cannot be reached
        val server = g.backendServer
        // The backend is put back in finally, even if start throws.
        g.backendServer = "http://127.0.0.1:1"
        val refused = try { start(Intent().putExtra("toBeScannedImageLocalFilePath", small.path)) } finally { g.backendServer = server }
        notice(refused, "小于10K")
        // After the notice, the screen returns to the main screen.
        val main = waitUntil { shadowOf(refused).nextStartedActivity }
        assertEquals(activity_main::class.java.name, main.component!!.className)

        // Noise with no text: print recognition finds none, and the screen returns to the main
        // screen.
        val blank = image(File(g.appPath, "scan_blank.png"), noise = true)
        val acs = start(Intent().putExtra("toBeScannedImageLocalFilePath", blank.path))
        // Waits until g.tencentAppSecret is loaded before pressing print.
        waitUntil { g.tencentAppSecret.ifEmpty { null } }
        acs.supportFragmentManager.fragments.single { it is dialogfragment_handwriting_or_print }.requireView().findViewById<View>(R.id.buttonPrint).performClick()
        notice(acs, "没有检测到文字")
        assertEquals(activity_main::class.java.name, waitUntil { shadowOf(acs).nextStartedActivity }.component!!.className)
    }

    @Test
    fun theTextIsCopiedSharedAndEmailed() {
        // A recognition reply with two text lines, passed in as OCRResultRaw so that the result
        // screen opens without any recognition call.
        val reply = """{"TextDetections":[""" +
            """{"DetectedText":"天气预报","Confidence":95,"ItemPolygon":{"X":30,"Y":50,"Width":200,"Height":40}},""" +
            """{"DetectedText":"请带上雨伞","Confidence":93,"ItemPolygon":{"X":30,"Y":130,"Width":250,"Height":40}}],"Angel":0}"""
        val acs = start(Intent().putExtra("OCRResultRaw", reply).putExtra("type", "print"))
        val editor = acs.findViewById<RichEditor>(R.id.richEditor)

        acs.findViewById<View>(R.id.buttonSaveAs).performClick()
        val shared = shadowOf(acs).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Save-as opens a chooser whose target intent carries the text, with each line followed by
        // a newline.
        assertEquals("天气预报\n请带上雨伞\n", shared.getStringExtra(Intent.EXTRA_TEXT))

        acs.findViewById<View>(R.id.buttonCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("天气预报\n请带上雨伞\n", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copying puts the same text on the clipboard and shows the pasted dialog.
        assertTrue(acs.supportFragmentManager.fragments.any { it is dialogfragment_text_pasted })

        acs.findViewById<View>(R.id.buttonFlipTextSequence).performClick()
        // Flipping reverses each line's characters; the second flip restores them for the steps
        // below.
        assertTrue(editor.html, "报预气天" in editor.html && "伞雨上带请" in editor.html)
        acs.findViewById<View>(R.id.buttonFlipTextSequence).performClick()

        StandInServer.outbox.deleteRecursively()
        acs.findViewById<View>(R.id.buttonsendFileToEmail).performClick()
        ShadowLooper.idleMainLooper()
        val enterEmail = acs.supportFragmentManager.fragments.single { it is dialogfragment_enter_email }.requireView()
        enterEmail.findViewById<EditText>(R.id.editEmailAddress).setText("reader@")
        enterEmail.findViewById<View>(R.id.buttonOK).performClick()
        // An address with nothing after the @ is refused with a toast, and nothing is sent.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("格式有误"))
        enterEmail.findViewById<EditText>(R.id.editEmailAddress).setText("reader@example.com")
        enterEmail.findViewById<View>(R.id.buttonOK).performClick()
        // The server writes the text and the address as separate files under 0 in its outbox.
        val sent = waitUntil { File(StandInServer.outbox, "0/text.txt").takeIf { it.exists() } }
        assertEquals("天气预报\n请带上雨伞\n", sent.readText())
        assertEquals("reader@example.com", File(StandInServer.outbox, "0/address.txt").readText())
        waitUntil { acs.supportFragmentManager.fragments.singleOrNull { it is dialogfragment_email_sent } }

        acs.findViewById<View>(R.id.buttonClear).performClick()
        // Clear empties the editor.
        assertEquals("", editor.html)
    }

    private fun start(intent: Intent): AppCompatActivity {
        // visible() attaches the window, so the Compose tree under the decor view can be read; the
        // looper then runs work posted during setup.
        val activity = Robolectric.buildActivity(activity_convert_scan::class.java, intent).setup().visible().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    // the scan screen with the image, the kind picked in its dialog, then the screen that shows the recognised text
    private fun scan(image: File, kind: Int): AppCompatActivity {
        // Once the secret is loaded, the chosen kind's button is pressed; the result screen is
        // then built from the intent the scan screen started.
        val acs = start(Intent().putExtra("toBeScannedImageLocalFilePath", image.path))
        waitUntil { g.tencentAppSecret.ifEmpty { null } }
        acs.supportFragmentManager.fragments.single { it is dialogfragment_handwriting_or_print }.requireView().findViewById<View>(kind).performClick()
        return start(waitUntil { shadowOf(acs).nextStartedActivity })
    }

    /**
     * Joins a node's text parts with ", ", the joinToString default, and gives null for a node
     * without text.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    // a PNG of printed Chinese lines (columns from the right when vertical), or of faint noise
    private fun image(file: File, vararg lines: String, vertical: Boolean = false, noise: Boolean = false): File {
        val picture = BufferedImage(900, 500, BufferedImage.TYPE_INT_RGB)
        val graphics = picture.createGraphics()
        // White paper first; when noise is asked for, it overwrites every pixel with seeded greys
        // from 0xF0F0F0 to 0xFFFFFF.
        graphics.color = Color.WHITE
        graphics.fillRect(0, 0, 900, 500)
        val random = java.util.Random(1)
        if (noise) (0 until 900 * 500).forEach { picture.setRGB(it % 900, it / 900, (0xF0 + random.nextInt(16)) * 0x010101) }
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        graphics.color = Color.BLACK
        graphics.font = Font("WenQuanYi Zen Hei", Font.PLAIN, 44)
        // Horizontal line i has its baseline at y = 100 + 100i, so two lines sit at 100 and 200.
        // Vertical column i stands at x = 700 - 90i, so columns run from the right: the second is
        // at 610. Within a column, character j sits at y = 80 + 60j.
        lines.forEachIndexed { i, line ->
            if (vertical) line.forEachIndexed { j, c -> graphics.drawString(c.toString(), 700 - 90 * i, 80 + 60 * j) }
            else graphics.drawString(line, 40, 100 + 100 * i)
        }
        // Creates the parent folder before writing the PNG.
        ImageIO.write(picture, "png", file.apply { parentFile.mkdirs() })
        return file
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }
}
