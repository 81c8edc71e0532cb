package standin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.io.ByteArrayInputStream
import java.io.File
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.zip.ZipInputStream

// the CHM and MOBI requests as ConvertCHM / ConvertMOBI and s / MobiService send them
@RunWith(RobolectricTestRunner::class)
class BookEndpointsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandInServer.start()
    }

    private val server = System.getProperty("chineseconversion.server") + "/ChineseConversion/"
    private val client = HttpClient.newHttpClient()
    private val uuid = "book-test-uuid"

    private fun encode(text: String) = URLEncoder.encode(text, "UTF-8")

    private fun upload(script: String, book: File): Int {
        val body = "--*****\r\nContent-Disposition: form-data; name=\"uploaded_file\";filename=\"${encode(book.name)}\"\r\n\r\n".toByteArray() +
            book.readBytes() + "\r\n--*****--\r\n".toByteArray()
        val request = HttpRequest.newBuilder(URI("$server$script?uuid=$uuid&key=hash"))
            .header("Content-Type", "multipart/form-data;boundary=*****").POST(HttpRequest.BodyPublishers.ofByteArray(body)).build()
        return client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode()
    }

    private fun get(path: String): HttpResponse<ByteArray> =
        client.send(HttpRequest.newBuilder(URI(server + path)).build(), HttpResponse.BodyHandlers.ofByteArray())

    private fun call(script: String, params: String) = String(get("$script?uuid=$uuid&key=hash&$params").body())

    private fun download(name: String) = get("Downloads/$uuid/" + encode(name).replace("+", "%20"))

    private fun zipTexts(name: String): Map<String, String> {
        val response = download(name)
        assertEquals(name, 200, response.statusCode())
        val texts = mutableMapOf<String, String>()
        ZipInputStream(ByteArrayInputStream(response.body())).use { zip ->
            generateSequence { zip.nextEntry }.forEach { texts[it.name] = String(zip.readBytes()) }
        }
        return texts
    }

    @Test
    fun aChmIsUnpackedConvertedBothWaysAndCompiled() {
        val book = BookEndpoints.makeTestBook("chm", File("target/book-test/chm"))
        assertEquals(200, upload("previewCHM.php", book))
        val preview = zipTexts("测试_书本.zip")
        assertEquals(listOf("page1.html", "page2.html", "page3.html", "page4.html", "page5.html", "toc.hhc"), preview.keys.sorted())
        assertTrue(preview["page1.html"]!!.contains("这是简体中文的测试书"))

        assertEquals("success", call("convertCHM.php", "direction=s2t&name=" + encode("测试 书本")))
        val traditional = zipTexts("測試 書本_繁體.zip")
        assertTrue(traditional["page1.html"]!!.contains("這是簡體中文的測試書"))
        assertTrue(traditional["toc.hhc"]!!.contains("第1章"))
        assertEquals("success", call("compileCHM.php", "name=" + encode("測試 書本_繁體.chm") + "&original=" + encode("测试 书本")))
        val compiled = File("target/book-test/chm/測試 書本_繁體.chm").apply { writeBytes(download(name).body()) }
        assertEquals("ITSF", String(compiled.readBytes().copyOf(4)))

        // the compiled book is a CHM again: back to simplified
        assertEquals(200, upload("previewCHM.php", compiled))
        assertTrue(zipTexts("測試_書本_繁體.zip")["page2.html"]!!.contains("這是簡體中文"))
        assertEquals("success", call("convertCHM.php", "direction=t2s&name=" + encode("測試 書本_繁體")))
        assertTrue(zipTexts("测试 书本_繁体_简体.zip")["page2.html"]!!.contains("这是简体中文的测试书"))

        assertEquals(500, upload("previewCHM.php", File("target/book-test/chm/坏书.chm").apply { writeText("不是书") }))
        assertEquals("error", call("convertCHM.php", "direction=s2t&name=" + encode("没有这本书")))
        assertEquals("error", call("compileCHM.php", "name=" + encode("没有这本书_繁體.chm") + "&original=x"))
        assertEquals(404, download("没有这本书_繁體.chm").statusCode())
    }

    @Test
    fun aMobiIsUnpackedConvertedBothWaysAndCompiled() {
        val book = BookEndpoints.makeTestBook("mobi", File("target/book-test/mobi"))
        assertEquals(200, upload("previewMOBI.php", book))
        val preview = zipTexts("测试_书本.zip")
        assertTrue(preview.keys.toString(), preview["mobi7/book.html"]!!.contains("<p class=\"calibre_\">第1段：这是简体中文的测试书"))

        assertEquals("success", call("convertMOBI.php", "direction=s2t&name=" + encode("测试 书本")))
        assertTrue(zipTexts("測試 書本_繁體.zip")["mobi7/book.html"]!!.contains("第6段：這是簡體中文的測試書"))
        assertEquals("success", call("compileMOBI.php", "name=" + encode("測試 書本_繁體.mobi") + "&original=" + encode("测试 书本")))
        val compiled = File("target/book-test/mobi/測試 書本_繁體.mobi").apply { writeBytes(download(name).body()) }
        assertEquals("BOOKMOBI", String(compiled.readBytes().copyOfRange(60, 68)))

        assertEquals(200, upload("previewMOBI.php", compiled))
        assertTrue(zipTexts("測試_書本_繁體.zip")["mobi7/book.html"]!!.contains("這是簡體中文"))
        assertEquals("success", call("convertMOBI.php", "direction=t2s&name=" + encode("測試 書本_繁體")))
        assertTrue(zipTexts("测试 书本_繁体_简体.zip")["mobi7/book.html"]!!.contains("这是简体中文的测试书"))

        BookEndpoints.maxMobiBytes = 1000
        assertEquals("error: file too big", call("compileMOBI.php", "name=" + encode("测试 书本_繁体_简体.mobi") + "&original=x"))
        BookEndpoints.maxMobiBytes = 50L * 1024 * 1024
        assertEquals(500, upload("previewMOBI.php", File("target/book-test/mobi/坏书.mobi").apply { writeText("不是书") }))
        assertEquals("error", call("convertMOBI.php", "direction=t2s&name=" + encode("没有这本书")))
        assertEquals("error", call("compileMOBI.php", "name=" + encode("没有这本书_简体.mobi") + "&original=x"))
    }
}
