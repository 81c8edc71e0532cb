/*
 * Robolectric tests that drive activity_convert_file through whole book round trips against a test
 * server started once for the class. makeTestBook builds a small simplified-Chinese CHM or MOBI
 * with the server's tools, and open copies it into the chooser and shows it. previewed, convert,
 * sentToWechat and exportWaitsForPayment then check each stage in that order: the preview, the
 * conversion, the export in the "ads" mode and the held export in the "pay" mode. Other tests
 * break the server's copies, the network or the input file and expect the matching failure notice.
 */
package com.evlevel.chineseconversion

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.evlevel.commoncodemodule.TinyDB

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import standin.BookEndpoints
import standin.StandInServer

// CHM and MOBI books: the server unpacks, converts and compiles them, the app previews, converts and exports them
@RunWith(RobolectricTestRunner::class)
class BookConversionTest {
    /**
     * This is a getter rather than a stored value, so each read gets the application of the test
     * now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Books made and exported by the tests; exported files are saved here under the names they
     * were shared with.
     */
    private val books = File("target/book-test")

    // the file conversion screen with the book picked in its chooser; its WebView reports each page as loaded
    private fun open(book: File) = openInConversionScreen(book.copyTo(pickable(book.name), true)) {
        // Robolectric's WebView loads nothing by itself, so this drives the page-loaded callbacks
        // of the screen's client and lets the preview go on.
        shadowOf(it.b.webview).performSuccessfulPageLoadClientCallbacks()
    }

    /**
     * Returns the data of the WebView's last loadDataWithBaseURL, or an empty string before there
     * is any, so contains checks simply fail until a page is shown.
     */
    private fun shown(activity: activity_convert_file) = shadowOf(activity.b.webview).lastLoadDataWithBaseURL?.data ?: ""

    // the preview shows text, and the "opening" notice is gone
    private fun previewed(activity: activity_convert_file, text: String) =
        waitUntil(120) { shown(activity).contains(text) && activity.fm.findFragmentByTag("opening") == null }

    private fun convert(activity: activity_convert_file, button: View, text: String) {
        button.performClick()
        // The export button turning visible marks the end of the conversion, so the completed
        // notice and the converted preview are checked only after it.
        waitUntil(120) { activity.b.buttonExportToWechat.visibility == View.VISIBLE }
        assertTrue(activity.fm.findFragmentByTag("convert completed") != null)
        assertTrue(shown(activity).contains(text))
    }

    // the book handed to WeChat, saved under its name
    private fun sentToWechat(activity: activity_convert_file): File {
        // The mode is set first because it decides whether the export goes out at once or waits
        // for a payment.
        TinyDB(app).putString("mode", "ads")
        val stream = sharedToWechat(activity).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The saved file is named by the shared URI's last path segment, so the name the caller
        // checks is the one the share carried.
        return File(books, stream.lastPathSegment!!).apply { writeBytes(app.contentResolver.openInputStream(stream)!!.readBytes()) }
    }

    // in the "pay" mode the compiled book waits for a payment: nothing is sent
    private fun exportWaitsForPayment(activity: activity_convert_file) {
        TinyDB(app).putString("mode", "pay")
        activity.b.buttonExportToWechat.performClick()
        waitUntil(120) { activity.fm.findFragmentByTag("pay") != null }
        // generateSequence takes started activities until none is left, so this also empties that
        // queue. None of them may carry an ACTION_SEND intent in EXTRA_INTENT, as a share chooser
        // would.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action == Intent.ACTION_SEND })
    }

    // makes a small book with simplified Chinese text, named "测试 书本.<kind>", with the stand-in's tools
    private fun makeTestBook(kind: String, dir: File, chapters: Int = 5): File {
        // Source and book are cleared first, so leftovers of an earlier run can neither end up in
        // the book nor pass for it.
        val source = File(dir, "source").apply { deleteRecursively(); mkdirs() }
        val book = File(dir, "测试 书本.$kind").apply { delete() }
        val text = "这是简体中文的测试书。头发、发展、后来，我们说的话都在这里面。"
        if (kind == "chm") {
            val pages = (1..chapters).map { "page$it.html" }
            // Each page links to the next and wraps around. With 5 chapters, page5.html links to
            // page1.html, since (4 + 1) % 5 is 0.
            pages.forEachIndexed { i, page ->
                File(source, page).writeText("<html><head><meta charset=\"utf-8\"><title>第${i + 1}章</title></head>" +
                    "<body><h1>第${i + 1}章</h1><p>$text</p><p><a href=\"${pages[(i + 1) % chapters]}\">下一章</a></p></body></html>")
            }
            File(source, "toc.hhc").writeText("<html><head><meta charset=\"utf-8\"></head><body><ul>" + pages.mapIndexed { i, page ->
                "<li><object type=\"text/sitemap\"><param name=\"Name\" value=\"第${i + 1}章\"><param name=\"Local\" value=\"$page\"></object>"
            }.joinToString("") + "</ul></body></html>")
            BookEndpoints.chmcmd(source, pages + "toc.hhc", book, "测试书本", "0x804")
        } else {
            File(source, "book.html").writeText("<html><head><meta charset=\"utf-8\"><title>测试书本</title></head><body>" +
                (1..6).joinToString("") { "<p>第${it}段：$text</p>" } + "</body></html>")
            // The MOBI is one HTML page of six paragraphs, converted by ebook-convert, which takes
            // its output format from the extension of book.path.
            BookEndpoints.run("ebook-convert", File(source, "book.html").path, book.path, "--title", "测试书本", "--language", "zh")
        }
        return book
    }

    @Test
    fun aChmIsPreviewedInPartsConvertedBothWaysAndExported() {
        val activity = open(makeTestBook("chm", File(books, "chm")))
        previewed(activity, "这是简体中文的测试书")
        assertEquals("第 1 部分", activity.b.textPageNumber.text)
        // The text is simplified, so only the simplified-to-traditional button is offered.
        assertEquals(View.GONE, activity.b.buttonT2S.visibility)
        val first = shown(activity)
        activity.b.buttonNextPage.performClick()
        waitUntil { activity.b.textPageNumber.text == "第 2 部分" }
        assertNotEquals(first, shown(activity))
        // buttonLastPage steps back one part, and part 1 must then show the very same page as
        // before.
        activity.b.buttonLastPage.performClick()
        waitUntil { activity.b.textPageNumber.text == "第 1 部分" }
        assertEquals(first, shown(activity))

        convert(activity, activity.b.buttonS2T, "這是簡體中文的測試書")
        val traditional = sentToWechat(activity)
        // The exported name keeps the space, converts the stem and puts _繁體 before the extension.
        assertEquals("測試 書本_繁體.chm", traditional.name)
        // A compiled CHM starts with the ITSF signature, so this shows that the share carried a
        // built book, not loose HTML.
        assertEquals("ITSF", String(traditional.readBytes().copyOf(4)))

        val back = open(traditional)
        previewed(back, "這是簡體中文的測試書")
        assertEquals(View.GONE, back.b.buttonS2T.visibility)
        convert(back, back.b.buttonT2S, "这是简体中文的测试书")
        exportWaitsForPayment(back)
    }

    @Test
    fun aChmOfFewChaptersIsPreviewed() {
        ConvertCHM.htmlRootFolder = "" // as when the app starts
        previewed(open(makeTestBook("chm", File(books, "small"), 3)), "这是简体中文的测试书")
    }

    @Test
    fun aMobiIsPreviewedConvertedBothWaysAndExported() {
        val mobi = makeTestBook("mobi", File(books, "mobi"))
        val activity = Robolectric.buildActivity(activity_convert_file::class.java,
            Intent(app, activity_convert_file::class.java).putExtra("selectedFilePath", mobi.absolutePath)).setup().get()
        shadowOf(activity.b.webview).performSuccessfulPageLoadClientCallbacks()
        previewed(activity, "第1段：这是简体中文的测试书")
        assertEquals(View.GONE, activity.b.buttonT2S.visibility)
        activity.b.buttonNextPage.performClick()
        waitUntil { activity.b.textPageNumber.text == "第 2 部分" }
        activity.b.buttonLastPage.performClick()
        // Waiting for part 1's first paragraph as well as the label keeps the conversion from
        // starting while part 2 is still shown.
        waitUntil { activity.b.textPageNumber.text == "第 1 部分" && shown(activity).contains("第1段") }
        convert(activity, activity.b.buttonS2T, "第1段：這是簡體中文的測試書")

        // a book larger than the server builds
        BookEndpoints.maxMobiBytes = 1000
        activity.b.buttonsendFileToEmail.performClick()
        waitUntil(120) { activity.dialogfragmentExportFail.isAdded }
        assertEquals("file too big", activity.dialogfragmentExportFail.arguments?.getString("error"))
        // The limit is restored to 50 MiB, which is 52,428,800 bytes computed as a Long, so the
        // email step below can build the book.
        BookEndpoints.maxMobiBytes = 50L * 1024 * 1024

        TinyDB(app).putString("mode", "ads")
        // The outbox is emptied so the check for the sent file cannot pass on an earlier run's
        // mail.
        StandInServer.outbox = File("target/outbox-book-test").apply { deleteRecursively() }
        val dialog = emailDialog(activity)
        dialog.findViewById<EditText>(R.id.editEmailAddress).setText("reader@example.com")
        dialog.findViewById<TextView>(R.id.buttonOK).performClick()
        val sent = File(StandInServer.outbox, "0/測試 書本_繁體.mobi")
        waitUntil(60) { sent.exists() }
        // A MOBI is a Palm database whose type and creator, at bytes 60 to 67, read BOOKMOBI.
        assertEquals("BOOKMOBI", String(sent.readBytes().copyOfRange(60, 68)))

        val back = open(sent)
        previewed(back, "這是簡體中文的測試書")
        convert(back, back.b.buttonT2S, "第6段：这是简体中文的测试书")
        exportWaitsForPayment(back)
    }

    @Test
    fun theServersErrorAnswersReachTheNotices() {
        // This is a text file named .chm. Its failure notice belongs to ConvertCHM, and the
        // opening notice must also be gone.
        val bad = open(File(books, "坏书.chm").apply { parentFile!!.mkdirs(); writeText("不是书") })
        waitUntil(60) { ConvertCHM.dialogfragmentOpenFail.isAdded && bad.fm.findFragmentByTag("opening") == null }

        // the server lost its copy of the book: the conversion fails
        val book = makeTestBook("chm", File(books, "chm"))
        val lost = open(book)
        previewed(lost, "这是简体中文的测试书")
        // Deleting the server's books folder after the preview leaves it nothing to convert.
        File(BookEndpoints.workDir, "books").deleteRecursively()
        lost.b.buttonS2T.performClick()
        waitUntil(60) { lost.dialogfragmentConversionFail.isAdded }
        // nothing converted: no completed notice, nothing to export
        waitUntil { !lost.dialogfragmentConversionFail.isAdded && lost.fm.findFragmentByTag("converting") == null }
        assertEquals(View.GONE, lost.b.buttonExportToWechat.visibility)
        // performClick works on a GONE view too, so the export is still tried and must end at the
        // export failure notice.
        lost.b.buttonExportToWechat.performClick()
        waitUntil(60) { lost.dialogfragmentExportFail.isAdded }

        // ... or its converted copy: the export fails
        val activity = open(book)
        previewed(activity, "这是简体中文的测试书")
        convert(activity, activity.b.buttonS2T, "這是簡體中文的測試書")
        File(BookEndpoints.workDir, "books").deleteRecursively()
        activity.b.buttonExportToWechat.performClick()
        waitUntil(60) { activity.dialogfragmentExportFail.isAdded }

        // a failed upload with no screen to tell shows nothing
        ConvertCHM.uploadDocument(File(books, "坏书.chm").path)
        ConvertMOBI.uploadDocument(File(books, "坏书.mobi").apply { writeText("不是书") }.path)
        // Idling the main looper runs whatever the two uploads posted; the test passes as long as
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutInternetABookIsNotOpened() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = open(File(books, "离线.mobi").apply { parentFile!!.mkdirs(); writeText("不是书") })
        waitUntil { activity.fm.findFragmentByTag("no internet") != null && activity.fm.findFragmentByTag("opening") == null }
    }

    companion object {
        /**
         * Started once before all tests of the class, so every test talks to the same server.
         */
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }
}
