/*
 * Robolectric tests of the PDF path through the file conversion screen and ConvertPDF: opening a
 * picked PDF, its page count, telling scans from text PDFs, the fees and orders for members and
 * non-members, converting the server's HTML, and sending the result on. textPdf and scanPdf build
 * the PDFs with PDFBox, and open waits until the screen previews the picked file. ConvertPDF keeps
 * its state in static fields, so renewConvertPDF points them at this test's app before every test.
 * Orders, mail and paid results go through StandInServer, started once for the class, and each
 * test finds its own order by its phone number.
 */
package com.evlevel.chineseconversion

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.chineseConversionAPI
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.wxapi.WXPayEntryActivity
import com.evlevel.commoncodemodule.TinyDB
import com.zqc.opencc.android.lib.ConversionType

import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import kotlin.random.Random

import sun.misc.Unsafe

import org.apache.fontbox.ttf.TrueTypeCollection
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType0Font
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

import retrofit2.Response

import standin.PdfEndpoints
import standin.StandInServer

/**
 * Native graphics mode, so drawing on Android bitmaps during these tests is really rendered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfTest {
    /**
     * Read at each use, so it is the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val tinyDB get() = TinyDB(app)

    // ConvertPDF is one object for the whole process and keeps the app (TinyDB, PDF folder, dialogs) of the test that
    // first used it; each Robolectric test has an app of its own
    @Before
    fun renewConvertPDF() {
        // Both paths are rebuilt from g.appPath, which belongs to this test's app.
        ConvertPDF.htmlRootFolder = g.appPath + "PDF_unzip"
        ConvertPDF.convertedHTMLPath = ConvertPDF.htmlRootFolder + "/convertedPDF.html"
        // Unsafe is reached through its private singleton field.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for ((name, value) in listOf("tinyDB" to TinyDB(app), "dialogfragmentOpening" to dialogfragment_opening(), "dialogfragmentConvertcompleted" to dialogfragment_convertcompleted())) {
            val field = ConvertPDF::class.java.getDeclaredField(name)
            // Writes the static field by its base and offset, which replaces the value whether or
            // not the field is final; each of the three gets a value made for this test.
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
    }

    // the file conversion screen, with the file picked in the chooser it opens, once its preview shows
    private fun open(file: File) = openInConversionScreen(file).also { activity -> waitUntil<Boolean> { activity.b.pdfView.file?.name == file.name } }

    // a PDF of A5 pages with the given texts, in the WenQuanYi font
    private fun textPdf(name: String, vararg pages: String) = pickable(name).apply {
        // The font is taken from the collection file at PdfEndpoints.cjkFont and embedded as a
        // subset, which is what the last argument true asks for.
        PDDocument().use { doc ->
            val font = PDType0Font.load(doc, TrueTypeCollection(File(PdfEndpoints.cjkFont)).getFontByName("WenQuanYiZenHei"), true)
            // One A5 page per text, so two texts make a two-page PDF.
            for (text in pages) {
                val page = PDPage(PDRectangle.A5).also { doc.addPage(it) }
                // PDFBox measures from the bottom left, so the line starts 50 points in and 500
                // up, near the top of the roughly 595-point-high A5 page.
                PDPageContentStream(doc, page).use { it.beginText(); it.setFont(font, 16f); it.newLineAtOffset(50f, 500f); it.showText(text); it.endText() }
            }
            // Saves into the pickable file that apply works on.
            doc.save(this)
        }
    }

    // a scan: pages that each only draw one picture of a text (the texts in turn, perPage times), on paper with noise
    // (which does not compress) or plain; then blank pages
    private fun scanPdf(name: String, pages: Int, noise: Boolean = true, texts: List<String> = listOf("简体中文转换测试"), perPage: Int = 1, blank: Int = 0) = pickable(name).apply {
        PDDocument().use { doc ->
            val images = texts.map { text ->
                val picture = BufferedImage(900, 500, BufferedImage.TYPE_INT_RGB)
                // A fixed seed, made anew for each text, gives every picture the same noise, so
                // file sizes repeat between runs.
                val random = Random(7)
                // Each pixel is a grey from 0xF0 to 0xFF, because multiplying by 0x010101 copies
                // the byte into red, green and blue: 0xF3 becomes 0xF3F3F3. Without noise the
                // paper is white.
                for (x in 0 until 900) for (y in 0 until 500) picture.setRGB(x, y, if (noise) (0xF0 + random.nextInt(16)) * 0x010101 else 0xFFFFFF)
                picture.createGraphics().apply { color = Color.BLACK; font = Font("WenQuanYi Zen Hei", Font.PLAIN, 44) }.drawString(text, 40, 100)
                // Stored losslessly, so the noise is kept and makes the file large: ten noisy
                // pages must reach 100,000 bytes.
                LosslessFactory.createFromImage(doc, picture)
            }
            // Page i shows images[i % images.size], so the texts come in turn; with four texts and
            // four pages, each page has its own text.
            repeat(pages) { i ->
                val page = PDPage(PDRectangle(900f, 500f)).also { doc.addPage(it) }
                // The same picture is drawn perPage times over itself at the corner, so one page
                // can carry several image draws.
                PDPageContentStream(doc, page).use { s -> repeat(perPage) { s.drawImage(images[i % images.size], 0f, 0f) } }
            }
            // Blank pages have no content, so the illustrated case puts twelve draws on two of its
            // ten pages.
            repeat(blank) { doc.addPage(PDPage(PDRectangle(900f, 500f))) }
            doc.save(this)
        }
    }

    @Test
    fun aPdfPickedWithoutInternetIsNotOpened() {
        // A null active network leaves the device offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = openInConversionScreen(textPdf("离线.pdf", "简体中文"))
        // Offline, the screen must show the no-internet dialog and must not be left with the
        // opening dialog.
        waitUntil { activity.fm.findFragmentByTag("no internet") != null && activity.fm.findFragmentByTag("opening") == null }
    }

    @Test
    fun aPdfIsPreviewedWithItsPageCountAndScansAreTold() {
        val text = textPdf("文字.pdf", "简体中文转换测试", "发展经济")
        val activity = open(text)
        // The screen's stored page count and the preview's must both match the two texts.
        assertEquals(2, activity.pdfFilePageCount)
        assertEquals(2, activity.b.pdfView.pageCount)
        assertEquals(View.VISIBLE, activity.b.pdfView.visibility)
        // A PDF of drawn text is not a scan.
        assertFalse(ConvertPDF.isPdfScanned(text))

        val scan = scanPdf("扫描.pdf", 10)
        // Ten noisy pages give at least 100,000 bytes and one image per page.
        assertTrue(scan.length() >= 100_000)
        assertEquals(10, ConvertPDF.countImagesInPdf(scan))
        assertTrue(ConvertPDF.isPdfScanned(scan))
        // a small picture PDF is not taken for a scan
        assertFalse(ConvertPDF.isPdfScanned(scanPdf("小图.pdf", 10, noise = false)))
        // nor is a PDF whose pictures are all on a few of its pages
        assertFalse(ConvertPDF.isPdfScanned(scanPdf("插图.pdf", 2, perPage = 6, blank = 8)))
        // A file that is not a PDF gives a page count of -1.
        assertEquals(-1, ConvertPDF.getPdfPageCount(pickable("坏.pdf").apply { writeText("not a pdf") }))
    }

    @Test
    fun theFeeOfAScanGoesByItsPages() {
        // Worked fees: 10 pages cost 1 with true and 2 with false, 100 pages cost 12 and 15, and 3
        // pages with true cost 0. The 1 and 2 match the member and non-member scan notices below.
        assertEquals(1, ConvertPDF.calculateFeeAccordingToPageCount(10, true))
        assertEquals(2, ConvertPDF.calculateFeeAccordingToPageCount(10, false))
        assertEquals(12, ConvertPDF.calculateFeeAccordingToPageCount(100, true))
        assertEquals(15, ConvertPDF.calculateFeeAccordingToPageCount(100, false))
        assertEquals(0, ConvertPDF.calculateFeeAccordingToPageCount(3, true))
    }

    @Test
    fun aNonMemberIsOfferedMembershipOrASinglePayment() {
        // A stored phone but no isVIP, so converting a PDF offers membership or a single payment.
        tinyDB.putString("phone", "13800000021")
        val activity = open(textPdf("付费.pdf", "简体中文"))
        activity.b.buttonS2T.performClick()
        val offer = notice(activity, "PDF转换为超级会员专享功能")
        // Choosing membership brings up the membership offer on the same screen.
        click(offer, "超级会员")
        waitUntil { activity.supportFragmentManager.findFragmentByTag("membership") != null }

        activity.b.buttonS2T.performClick()
        click(notice(activity, "PDF转换为超级会员专享功能"), "单次付费")
        // A text PDF's single payment is a fixed 5, sent as "500" in hundredths with payment type
        // perConversion.
        click(notice(activity, "您的PDF是文字PDF，单次付费需支付5元"), "确认支付")
        waitUntil { StandInServer.orders.values.any { it["userphone"] == "13800000021" } }
        assertEquals(mapOf("app" to "chineseconversion", "fee" to "500", "paymentType" to "perConversion", "userphone" to "13800000021", "paid" to "false"),
            StandInServer.orders.values.single { it["userphone"] == "13800000021" })
        // The copied PDF is saved as the file to convert once payment is answered; nothing has
        // been converted yet.
        assertEquals(activity.copiedFilePath, tinyDB.getString(KEYS.pdfFilePathToBeConverted))
        assertEquals("", activity.convertedFilePath)

        // a scan's single payment is the fee its notice states (the screen opens without the PDF saved above)
        tinyDB.putString("phone", "13800000023")
        // Clears the path saved by the order above before the scan screen opens.
        tinyDB.putString(KEYS.pdfFilePathToBeConverted, "")
        val scan = open(scanPdf("付费扫描.pdf", 10))
        scan.b.buttonS2T.performClick()
        click(notice(scan, "PDF转换为超级会员专享功能"), "单次付费")
        // The notice states 2 for ten pages, the non-member fee for 10 pages, and the order
        // carries it as "200".
        click(notice(scan, "您的PDF是扫描版PDF，根据页数计算费用，单次付费需支付2元"), "确认支付")
        waitUntil { StandInServer.orders.values.any { it["userphone"] == "13800000023" } }
        assertEquals("200", StandInServer.orders.values.single { it["userphone"] == "13800000023" }["fee"])
    }

    @Test
    fun aMemberPaysAScanByItsPages() {
        // A member sees no offer, yet a scan is still paid per page: ten pages cost 1, ordered as
        // "100", and the copy is saved for after payment.
        tinyDB.putBoolean(KEYS.isVIP, true)
        tinyDB.putString("phone", "13800000022")
        val activity = open(scanPdf("扫描件.pdf", 10))
        activity.b.buttonT2S.performClick()
        click(notice(activity, "您的文件是10页，单次付费需支付1元"), "确认支付")
        waitUntil { StandInServer.orders.values.any { it["userphone"] == "13800000022" } }
        assertEquals("100", StandInServer.orders.values.single { it["userphone"] == "13800000022" }["fee"])
        assertEquals(activity.copiedFilePath, tinyDB.getString(KEYS.pdfFilePathToBeConverted))
    }

    @Test
    fun aPaidScanIsReadPageByPageAndConverted() {
        tinyDB.putBoolean(KEYS.isVIP, true)
        // Four pages, each with its own text, so the order of the converted text can be checked.
        val activity = open(scanPdf("扫描.pdf", 4, texts = listOf("简体中文转换测试", "天气预报说明天会下雨", "发展经济很重要", "我们都喜欢看书")))
        activity.b.buttonS2T.performClick()
        click(notice(activity, "您的文件是4页"), "确认支付")

        // WeChat answers paid: the main screen opens the file conversion screen with the saved PDF, which is converted
        tinyDB.putBoolean(KEYS.isTermsAgreed, true)
        // With isTermsAgreed above, these flags let the main screen start without its startup
        // dialogs.
        tinyDB.putString("mode", "pay")
        tinyDB.putString("AndroidRExemption", "true")
        val resp = Intent(app, WXPayEntryActivity::class.java).putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0)
        // Error code 0 is the paid answer; the main screen then starts the file conversion screen,
        // which gets the saved PDF.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, resp).setup()
        Robolectric.buildActivity(activity_main::class.java, shadowOf(app).nextStartedActivity).setup()
        val paid = Robolectric.buildActivity(activity_convert_file::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var printOrHandwriting: DialogFragment? = null
        // A dialog of this type may be found before its view exists, so only one with a view is
        // kept for the click.
        waitUntil { paid.supportFragmentManager.fragments.filterIsInstance<dialogfragment_handwriting_or_print_with_callback>().firstOrNull { it.view != null }?.also { printOrHandwriting = it } != null }
        printOrHandwriting!!.requireView().findViewById<TextView>(R.id.buttonPrint).performClick()
        // Recognising and converting four pages takes longer, hence the larger wait; the work is
        // done once the preview shows the converted file.
        waitUntil(90) { paid.convertedFilePath.endsWith(".pdf") && paid.b.pdfView.file?.path == paid.convertedFilePath }
        assertEquals("掃描_繁體.pdf", File(paid.convertedFilePath).name)
        val text = Loader.loadPDF(File(paid.convertedFilePath)).use { PDFTextStripper().getText(it) }
        // Each page's text must appear converted and in page order, which holds when the found
        // positions already equal their sorted list.
        val at = listOf("簡體中文轉換測試", "天氣預報說明天會下雨", "發展經濟很重要", "我們都喜歡看書").map { text.indexOf(it) }
        assertTrue(text, at.all { it >= 0 } && at == at.sorted())
    }

    // the conversion server's HTML, converted a line at a time; without the page size markers the page is the default one
    @Test
    fun theServersHtmlIsConvertedLineByLine() {
        var finished: ConversionType? = null
        // The listener records which conversion finished.
        ConvertPDF.initPDFConversionListener(object : PDFConversionListener { override fun onPDFConversionFinished(conversionType: ConversionType) { finished = conversionType } })
        val html = Response.success("<html><script>// 简体\nvar a=1;</script><body>发展经济</body></html>")
        // The call is only passed along; the callback works from the response it is handed.
        val call = chineseConversionAPI.PDF2HTML("", "", "")
        convertCallback("PdfTest", ConversionType.S2T).onResponse(call, html)
        assertEquals(ConversionType.S2T, finished)
        // The HTML has no page size markers, so the page is 130 by 185 mm.
        assertEquals(Pair(130.0, 185.0), ConvertPDF.pdf_dimension_pair_mm)
        // Every line is converted, the script included, and each written line ends in a newline,
        // hence the one at the end.
        assertEquals("<html><script>// 簡體\nvar a=1;</script><body>發展經濟</body></html>\n", File(ConvertPDF.convertedHTMLPath).readText())

        // a failure is logged
        ConvertPDF.convertedHTMLPath = ConvertPDF.htmlRootFolder + "/missing/convertedPDF.html"
        convertCallback("PdfTest", ConversionType.S2T).onResponse(call, html)
        assertTrue(ShadowLog.getLogsForTag("PdfTest").any { "FileNotFoundException" in it.msg })
    }

    @Test
    fun aMembersTextPdfIsConvertedPreviewedAndSent() {
        // A member converts with no payment notice.
        tinyDB.putBoolean(KEYS.isVIP, true)
        val activity = open(textPdf("文字.pdf", "简体中文转换测试", "发展经济"))
        activity.b.buttonS2T.performClick()
        waitUntil(90) { activity.convertedFilePath.endsWith(".pdf") && activity.b.pdfView.file?.path == activity.convertedFilePath }
        val converted = File(activity.convertedFilePath)
        // The converted file takes the source's name with a suffix before .pdf.
        assertEquals("文字_繁體.pdf", converted.name)
        assertEquals(2, activity.b.pdfView.pageCount)
        Loader.loadPDF(converted).use { doc ->
            val text = PDFTextStripper().getText(doc)
            assertTrue(text, text.contains("簡體中文轉換測試") && text.contains("發展經濟"))
            // The page keeps the A5 width of the source, within one point.
            assertEquals(PDRectangle.A5.width, doc.getPage(0).mediaBox.width, 1f)
        }

        val send = sharedToWechat(activity)
        assertEquals("application/pdf", send.type)
        // The shared stream holds exactly the bytes of the converted file.
        assertTrue(converted.readBytes().contentEquals(app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.readBytes()))

        // Mail goes to an emptied outbox folder, where this message shows up under 0.
        StandInServer.outbox = File("target/outbox-pdf-test").apply { deleteRecursively() }
        val dialog = emailDialog(activity)
        dialog.findViewById<EditText>(R.id.editEmailAddress).setText("reader@example.com")
        dialog.findViewById<TextView>(R.id.buttonOK).performClick()
        waitUntil { File(StandInServer.outbox, "0/${converted.name}").exists() }
        // The attachment the server received equals the converted file.
        assertTrue(converted.readBytes().contentEquals(File(StandInServer.outbox, "0/${converted.name}").readBytes()))
    }

    companion object {
        /**
         * One server for all tests of the class, started before the first.
         */
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }
}
