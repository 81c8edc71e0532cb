// Stand-in for the app's PDF conversion server (chineseConversionAPI: PDF2HTML, HTML2PDF, downloadConvertedPDFFile,
// which ran pdf2htmlEX and an HTML-to-PDF renderer) and for the PDF fees of the MembershipManager service.
// Apache PDFBox reads the PDF's text and page size; openhtmltopdf renders the HTML with Debian's CJK font
// (fonts-wqy-zenhei).
package standin

import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder.FSFontUseCase
import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder.FontStyle
import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder.PageSizeUnits
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder
import com.sun.net.httpserver.HttpExchange
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.jsoup.Jsoup
import org.jsoup.helper.W3CDom
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object PdfEndpoints {
    const val cjkFont = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc"
    val fees = mutableMapOf("perTextPDFConversionFee" to "5")
    val convertedPDFs = ConcurrentHashMap<String, ByteArray>()

    // answers the requests of this file and returns true, or returns false for the others
    fun answer(exchange: HttpExchange, query: Map<String, String>): Boolean {
        val path = exchange.requestURI.path
        val reply: ByteArray? = when {
            path == "/MembershipManager/v2/getPerTextPDFConversionFee" -> fees["perTextPDFConversionFee"]?.toByteArray()
            path == "/chineseConversionAPI/PDF2HTML" -> pdf2html(query["url"] ?: "").toByteArray()
            path == "/chineseConversionAPI/HTML2PDF" -> html2pdf(query, query["url"] ?: "").toByteArray()
            path == "/chineseConversionAPI/downloadConvertedPDFFile" -> convertedPDFs[query["file"] ?: ""]
            else -> return false
        }
        val bytes = reply ?: "not found".toByteArray()
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
        return true
    }

    // the PDF's text as HTML, one div per page, the first page's size in .w0/.h0 in points labelled px, as pdf2htmlEX writes it
    fun pdf2html(url: String): String = try {
        Loader.loadPDF(URL(url).readBytes()).use { doc ->
            val box = doc.getPage(0).mediaBox
            val stripper = PDFTextStripper()
            val pages = (1..doc.numberOfPages).joinToString("\n") { i ->
                stripper.startPage = i
                stripper.endPage = i
                val lines = stripper.getText(doc).lines().filter { it.isNotBlank() }
                    .joinToString("\n") { "<div class=\"t\">" + it.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</div>" }
                "<div class=\"pf\" data-page-no=\"$i\">\n$lines\n</div>"
            }
            val size = String.format(Locale.US, ".w0{width:%.6fpx;}\n.h0{height:%.6fpx;}", box.width, box.height)
            "<html>\n<head>\n<meta charset=\"utf-8\"/>\n<style type=\"text/css\">\n$size\n.pf+.pf{page-break-before:always;}\n</style>\n</head>\n<body>\n" +
                pages + "\n</body>\n</html>\n"
        }
    } catch (e: Exception) {
        "pdf2htmlEX_error: " + e
    }

    // renders the HTML at the URL (read as a browser reads it, with jsoup) to a PDF of width x height mm; answers the locator of the PDF, or "error"
    fun html2pdf(query: Map<String, String>, url: String): String = try {
        val out = ByteArrayOutputStream()
        PdfRendererBuilder().withW3cDocument(W3CDom().fromJsoup(Jsoup.parse(URL(url).readText(), url)), url)
            .useDefaultPageSize(query["width"]!!.toFloat(), query["height"]!!.toFloat(), PageSizeUnits.MM)
            .useFont(File(cjkFont), "WenQuanYi Zen Hei", 400, FontStyle.NORMAL, true, EnumSet.of(FSFontUseCase.DOCUMENT, FSFontUseCase.FALLBACK_PRE))
            .toStream(out).run()
        val locator = "${query["id"]}/${query["timestamp"]}.pdf"
        convertedPDFs[locator] = out.toByteArray()
        locator
    } catch (e: Exception) {
        "error"
    }
}
