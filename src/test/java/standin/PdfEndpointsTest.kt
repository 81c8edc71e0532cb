package standin

import com.evlevel.chineseconversion.common.chineseConversionAPI
import com.evlevel.chineseconversion.common.g
import com.github.houbb.opencc4j.util.ZhConverterUtil
import org.apache.fontbox.ttf.TrueTypeCollection
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType0Font
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class PdfEndpointsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }

    private fun put(key: String, bytes: ByteArray): String {
        val connection = URL(g.apiServer + "/cos" + key).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", StandInServer.signature(key))
        connection.outputStream.use { it.write(bytes) }
        assertEquals(200, connection.responseCode)
        return connection.url.toString()
    }

    @Test
    fun aTextPdfGoesToHtmlAndBackToPdfOfTheSameSize() {
        val pdf = ByteArrayOutputStream()
        TrueTypeCollection(File(PdfEndpoints.cjkFont)).use { fonts ->
            PDDocument().use { doc ->
                val page = PDPage(PDRectangle.A5)
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText()
                    it.setFont(PDType0Font.load(doc, fonts.getFontByName("WenQuanYiZenHei"), true), 14f)
                    it.newLineAtOffset(50f, 500f)
                    it.showText("简体中文转换测试")
                    it.endText()
                }
                doc.save(pdf)
            }
        }
        val html = chineseConversionAPI.PDF2HTML("phone1", put("/convertPDF/phone1/a.pdf", pdf.toByteArray()), "1").execute().body()!!
        assertTrue(html, "简体中文转换测试" in html && "pdf2htmlEX_error" !in html)
        // the page size as ConvertPDFConvertClosure1x1 reads it (CSS px, 96 per inch) and turns it into mm
        val widthMm = html.substringAfter(".w0{width:").substringBefore("px;").toDouble() * 25.4 / 96
        val heightMm = html.substringAfter(".h0{height:").substringBefore("px;").toDouble() * 25.4 / 96
        assertEquals(148.0, widthMm, 0.5)
        assertEquals(210.0, heightMm, 0.5)

        val htmlUrl = put("/convertPDF/phone1/a.html", ZhConverterUtil.toTraditional(html).toByteArray())
        val locator = chineseConversionAPI.HTML2PDF("phone1", htmlUrl, "2", widthMm, heightMm).execute().body()!!
        assertTrue(locator, locator != "error")
        Loader.loadPDF(chineseConversionAPI.downloadConvertedPDFFile(locator).execute().body()!!.bytes()).use { doc ->
            assertTrue(PDFTextStripper().getText(doc).contains("簡體中文轉換測試"))
            assertEquals(PDRectangle.A5.width, doc.getPage(0).mediaBox.width, 1f)
            assertEquals(PDRectangle.A5.height, doc.getPage(0).mediaBox.height, 1f)
        }

        // failures: a PDF that is not there, an HTML that is not there, a PDF never made
        val missing = g.apiServer + "/cos/convertPDF/phone1/missing"
        assertTrue(chineseConversionAPI.PDF2HTML("phone1", missing, "3").execute().body()!!.contains("pdf2htmlEX_error"))
        assertEquals("error", chineseConversionAPI.HTML2PDF("phone1", missing, "4", widthMm, heightMm).execute().body())
        assertEquals(404, chineseConversionAPI.downloadConvertedPDFFile("phone1/5.pdf").execute().code())
    }
}
