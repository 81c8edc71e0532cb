/*
 * Robolectric tests of activity_convert_file on single documents, against a test server started
 * once for the class. Each test puts a file in the chooser or passes its path in an intent and
 * waits for the preview. It then converts with the S2T or T2S button through convert, which
 * returns the file at convertedFilePath. That file is checked with Apache POI, zip4j or plain
 * reads and is often opened again to convert it back. Other tests cover export by share and by
 * email, and the notices for damaged, unsupported, page-less or missing input.
 */
package com.evlevel.chineseconversion

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.evlevel.chineseconversion.common.g

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import org.apache.poi.hwpf.HWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FileConversionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun convert(activity: activity_convert_file, button: View): File {
        button.performClick()
        // The visible export button marks the end of the conversion, so convertedFilePath is read
        // only after it.
        waitUntil { activity.b.buttonExportToWechat.visibility == View.VISIBLE }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("convert completed") != null)
        return File(activity.convertedFilePath)
    }

    @Test
    fun aTxtFileIsPreviewedAndConvertedBothWays() {
        val activity = openInConversionScreen(pickable("测试.txt").apply { writeText("简体中文转换测试\n发展\n") })
        waitUntil { activity.b.textPreview.text.contains("简体中文转换测试") }
        val traditional = convert(activity, activity.b.buttonS2T)
        // The stem is converted along with the text, and _繁體 goes before the extension: 测试.txt
        // becomes 測試_繁體.txt.
        assertEquals(g.appPath + "測試_繁體.txt", traditional.path)
        // Line breaks, the trailing one included, come through unchanged.
        assertEquals("簡體中文轉換測試\n發展\n", traditional.readText())
        waitUntil { activity.b.textPreview.text.contains("簡體中文轉換測試") }

        val back = openInConversionScreen(traditional)
        waitUntil { back.b.textPreview.text.contains("簡體") }
        assertEquals("简体中文转换测试\n发展\n", convert(back, back.b.buttonT2S).readText())
    }

    @Test
    fun aFileFromTheMainScreenShowsOnlyTheDirectionThatApplies() {
        val txt = pickable("简体.txt").apply { writeText("这是简体中文的文件，发展经济。\n") }
        val intent = Intent(app, activity_convert_file::class.java).putExtra("selectedFilePath", txt.path)
        val activity = Robolectric.buildActivity(activity_convert_file::class.java, intent).setup().get()
        waitUntil { activity.b.textPreview.text.contains("这是简体中文") }
        assertEquals(View.VISIBLE, activity.b.buttonS2T.visibility)
        // The picked text is simplified, so the reverse button stays hidden.
        assertEquals(View.GONE, activity.b.buttonT2S.visibility)
    }

    @Test
    fun aDocxIsPreviewedAndConvertedBothWays() {
        val docx = pickable("报告.docx")
        // A one-paragraph docx is built with Apache POI and written to the picked file.
        XWPFDocument().use { d -> d.createParagraph().createRun().setText("简体中文转换测试"); docx.outputStream().use { d.write(it) } }
        val activity = openInConversionScreen(docx)
        // Word documents are previewed in the WebView rather than in textPreview, so the WebView's
        // visibility marks the preview as ready.
        waitUntil { activity.b.webview.visibility == View.VISIBLE }
        val traditional = convert(activity, activity.b.buttonS2T)
        assertEquals("報告_繁體.docx", traditional.name)
        val text = XWPFDocument(traditional.inputStream()).use { d -> d.paragraphs.joinToString("\n") { it.text } }
        assertTrue(text, text.contains("簡體中文轉換測試"))
        // an unlicensed Aspose.Words marks what it writes
        assertTrue(text, text.contains("Evaluation Only"))

        val back = openInConversionScreen(traditional)
        waitUntil { back.b.webview.visibility == View.VISIBLE }
        val simplified = convert(back, back.b.buttonT2S)
        // This is checked paragraph by paragraph with an exact match, since the joined text also
        // holds the evaluation marking.
        assertTrue(XWPFDocument(simplified.inputStream()).use { d -> d.paragraphs.any { it.text == "简体中文转换测试" } })
    }

    @Test
    fun aDocIsPreviewedAndConvertedBothWays() {
        // The .doc comes from a test resource, and only its text is read back, with HWPFDocument.
        val doc = pickable("文档.doc").apply { writeBytes(File("src/test/resources/simplified.doc").readBytes()) }
        val activity = openInConversionScreen(doc)
        waitUntil { activity.b.webview.visibility == View.VISIBLE }
        val traditional = convert(activity, activity.b.buttonS2T)
        assertEquals("文檔_繁體.doc", traditional.name)
        assertTrue(HWPFDocument(traditional.inputStream()).use { it.range.text() }.contains("簡體中文轉換測試"))

        val back = openInConversionScreen(traditional)
        waitUntil { back.b.webview.visibility == View.VISIBLE }
        assertTrue(HWPFDocument(convert(back, back.b.buttonT2S).inputStream()).use { it.range.text() }.contains("简体中文转换测试"))
    }

    // an EPUB of these pages (path to text), each written in charset
    private fun epub(name: String, vararg pages: Pair<String, String>, charset: String = "UTF-8") = pickable(name).apply {
        // mimetype is the first entry, written before the pages in the order given.
        ZipOutputStream(outputStream()).use { zip ->
            for ((entry, text) in listOf("mimetype" to "application/epub+zip") + pages) {
                zip.putNextEntry(ZipEntry(entry))
                // Every entry, mimetype included, is encoded in the given charset.
                // charset(charset) resolves to Kotlin's charset function because the parameter is
                // a String.
                zip.write(text.toByteArray(charset(charset)))
            }
        }
    }

    @Test
    fun anEpubIsPreviewedInPartsAndConvertedBothWays() {
        // Two xhtml pages, each padded with 100 paragraphs of 发展, are expected to show as the two
        // parts stepped through below.
        val epub = epub("小说.epub",
            "OEBPS/part1.xhtml" to "<html><body><p>简体中文第一部分</p>${"<p>发展</p>".repeat(100)}</body></html>",
            "OEBPS/part2.xhtml" to "<html><body><p>简体中文第二部分</p>${"<p>发展</p>".repeat(100)}</body></html>")
        val activity = openInConversionScreen(epub)
        waitUntil { activity.b.textPageNumber.text == "第 1 部分" }
        activity.b.buttonNextPage.performClick()
        waitUntil { activity.b.textPageNumber.text == "第 2 部分" }

        val traditional = convert(activity, activity.b.buttonS2T)
        assertEquals("小說_繁體.epub", traditional.name)
        // The folder is cleared before each extraction so files from an earlier run cannot satisfy
        // the checks.
        val unzipped = File(app.cacheDir, "epub").apply { deleteRecursively() }
        net.lingala.zip4j.ZipFile(traditional).extractAll(unzipped.path)
        // All xhtml files are joined, so the checks do not depend on which file holds which part.
        val text = unzipped.walk().filter { it.extension == "xhtml" }.joinToString { it.readText() }
        assertTrue(text.contains("簡體中文第一部分") && text.contains("簡體中文第二部分") && text.contains("發展"))

        val back = openInConversionScreen(traditional)
        waitUntil { back.b.textPageNumber.text == "第 1 部分" }
        net.lingala.zip4j.ZipFile(convert(back, back.b.buttonT2S)).extractAll(unzipped.apply { deleteRecursively() }.path)
        assertTrue(unzipped.walk().filter { it.extension == "xhtml" }.joinToString { it.readText() }.contains("简体中文第一部分"))
    }

    @Test
    fun anEpubInAChineseEncodingIsConvertedInIt() {
        val page = "<html><body><p>简体中文第一部分</p>${"<p>这是简体中文的测试书，发展经济。</p>".repeat(40)}</body></html>"
        // The pages are GB18030 bytes, not UTF-8.
        val activity = openInConversionScreen(epub("旧书.epub", "OEBPS/part1.xhtml" to page, charset = "GB18030"))
        waitUntil { activity.b.textPageNumber.text == "第 1 部分" }
        val unzipped = File(app.cacheDir, "epub").apply { deleteRecursively() }
        net.lingala.zip4j.ZipFile(convert(activity, activity.b.buttonS2T)).extractAll(unzipped.path)
        // The file is read back as GB18030, and the converted text only decodes to these
        // characters if the file kept that encoding.
        val text = File(unzipped, "OEBPS/part1.xhtml").readText(charset("GB18030"))
        assertTrue(text, text.contains("簡體中文第一部分") && text.contains("這是簡體中文的測試書，發展經濟。"))
    }

    @Test
    fun anEpubWithoutPagesDoesNotOpen() {
        // With no xhtml page in the archive there is nothing to preview, so the open failure
        // notice is expected.
        val activity = openInConversionScreen(epub("无页.epub", "OEBPS/cover.txt" to "封面"))
        waitUntil { activity.fm.findFragmentByTag("open fail") != null }
    }

    @Test
    fun theConvertedFileIsSentToWechatOrByEmail() {
        val activity = openInConversionScreen(pickable("邮件.txt").apply { writeText("简体中文\n") })
        waitUntil { activity.b.textPreview.text.contains("简体中文") }
        val converted = convert(activity, activity.b.buttonS2T)

        val send = sharedToWechat(activity)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared URI is read through the content resolver and must hold the converted text.
        assertEquals("簡體中文\n", app.contentResolver.openInputStream(stream)!!.reader().readText())

        // The outbox is emptied so the mail check below cannot pass on an earlier run.
        StandInServer.outbox = File("target/outbox-file-test").apply { deleteRecursively() }
        val dialog = emailDialog(activity)
        dialog.findViewById<EditText>(R.id.editEmailAddress).setText("not an address")
        dialog.findViewById<TextView>(R.id.buttonOK).performClick()
        // A malformed address only brings this toast, and the same dialog is then used again with
        // a valid address.
        assertEquals("您输入的电子邮件地址格式有误，请重新输入", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.editEmailAddress).setText("reader@example.com")
        dialog.findViewById<TextView>(R.id.buttonOK).performClick()
        // The mail is expected in the outbox under 0/ and the converted file's name.
        waitUntil { File(StandInServer.outbox, "0/${converted.name}").exists() }
        assertEquals("簡體中文\n", File(StandInServer.outbox, "0/${converted.name}").readText())
    }

    @Test
    fun aDamagedDocumentIsToldAsNotOpened() {
        val damaged = pickable("损坏.docx").apply { writeText("不是文档") }
        val intent = Intent(app, activity_convert_file::class.java).putExtra("selectedFilePath", damaged.path)
        // The damaged file is opened both ways, through the chooser and by path in the intent, and
        // each must end at the open failure notice.
        for (activity in listOf(openInConversionScreen(damaged), Robolectric.buildActivity(activity_convert_file::class.java, intent).setup().get()))
            waitUntil { activity.fm.findFragmentByTag("open fail") != null && activity.fm.findFragmentByTag("opening") == null }
    }

    @Test
    fun aFileOfAnotherTypeIsNotSupportedAndNothingIsConvertedWithoutAFile() {
        // The activity is built with no intent, so no file is chosen and S2T only shows a toast.
        val activity = Robolectric.buildActivity(activity_convert_file::class.java).setup().get()
        activity.b.buttonS2T.performClick()
        assertEquals(app.getString(R.string.please_select_file_first), ShadowToast.getTextOfLatestToast())

        // Three bytes named .png count as an unsupported type and get the not supported notice.
        openInConversionScreen(pickable("图片.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }).let {
            waitUntil { it.supportFragmentManager.findFragmentByTag("not supported") != null }
        }
    }

    companion object {
        /**
         * Started once before all tests of the class.
         */
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }
}
