// Stand-in for the app's own servers (the PHP scripts under /chineseconversion/, the MembershipManager service and
// the evlevelAPI calls), which cannot be had: a small HTTP server on 127.0.0.1 that the start and the tests launch.
// It also stands in for the Tencent COS bucket (PUT /cos/<key>, signed with tencentAppId/Secret, stores; GET serves it back)
// and for the mail service (evlevelAPI/sendEmail writes each message into the folder `outbox`); its OCR calls recognise
// the image at imageUrl with Tesseract (Debian's tesseract-ocr, chi_sim / chi_tra, chi_tra_vert for ancient books).
// Membership is billing: every phone is "expired" unless a test records a membership in `memberships`.
// WeChat pay orders are billing too: an order gets an id and no real signature, and stays unpaid.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.google.gson.Gson

import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.io.File
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.util.UUID

object StandInServer {
    val config = mutableMapOf(
        "tencentAppId" to "1250000000", "tencentAppSecret" to "stand-in-secret", "isShowAds" to "false",
        "permanentMembershipFee" to "98", "monthlyMembershipFee" to "12", "yearlyMembershipFee" to "48", "singleUseFee" to "1",
        "OCRAccessKey" to "stand-in-ocr-key",
    )
    val memberships = mutableMapOf<String, String>()
    val sentCodes = mutableMapOf<String, String>()
    val objects = ConcurrentHashMap<String, ByteArray>()
    var outbox = File("target/outbox")
    val orders = mutableMapOf<String, Map<String, String>>()
    // set by a test: every call is cut off unanswered, as on a device without network
    @Volatile var offline = false
    private var server: HttpServer? = null

    // starts once, on the port of the address that the system property "chineseconversion.server" gives the app
    @Synchronized
    fun start() {
        val port = URI(System.getProperty("chineseconversion.server")).port
        server = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also {
            it.createContext("/") { exchange -> answer(exchange) }
            it.executor = Executors.newCachedThreadPool()
            it.start()
        }
    }

    private fun answer(exchange: HttpExchange) {
        if (offline) return exchange.close()
        if (exchange.requestURI.path.startsWith("/cos/")) return objectStore(exchange)
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        if (PdfEndpoints.answer(exchange, query)) return
        if (BookEndpoints.bookReply(exchange, exchange.requestURI.path, query)) return
        val phone = query["userphone"] ?: ""
        val reply: String? = when (exchange.requestURI.path) {
            "/chineseconversion/dfeefd.php" -> config["tencentAppId"]
            "/chineseconversion/ffdrrt.php" -> config["tencentAppSecret"]
            "/MembershipManager/v2/getPermanentMembershipFee" -> config["permanentMembershipFee"]
            "/MembershipManager/v2/getMonthlyMembershipFee" -> config["monthlyMembershipFee"]
            "/MembershipManager/v2/getYearlyMembershipFee" -> config["yearlyMembershipFee"]
            "/MembershipManager/v2/getSingleUseFee" -> config["singleUseFee"]
            "/MembershipManager/v2/getIsExpired" -> if (memberships.containsKey(phone)) "not expired" else "expired"
            "/MembershipManager/v2/getExpirationDate" -> memberships[phone] ?: ""
            "/evlevelAPI/isShowAds" -> config["isShowAds"]
            "/evlevelAPI/sendVerificationCode" -> {
                sentCodes[query["phone"] ?: ""] = query["vcode"] ?: ""
                "success"
            }
            "/evlevelAPI/sendEmail" -> sendEmail(form(exchange))
            "/chineseconversion/getOCRAccessKey.php" -> config["OCRAccessKey"]
            "/evlevelAPI/performGeneralBasicOCR", "/evlevelAPI/performGeneralAccurateOCR" -> ocr(query["imageUrl"] ?: "", "print")
            "/evlevelAPI/performGeneralHandwritingOCR" -> ocr(query["imageUrl"] ?: "", "handwriting")
            "/evlevelAPI/performGeneralHandwritingOCRAlibaba" -> ocr(query["imageUrl"] ?: "", "ancient")
            "/MembershipManager/v2/createWeChatPayOrder" -> query["fee"]?.toIntOrNull()?.takeIf { it > 0 }?.let { fee ->
                val orderId = "%d%04d".format(System.currentTimeMillis(), orders.size)
                orders[orderId] = mapOf("app" to (query["app"] ?: ""), "fee" to "$fee", "paymentType" to (query["paymentType"] ?: ""),
                    "userphone" to phone, "paid" to "false")
                """{"partnerid":"1900000000","prepayid":"$orderId","package":"Sign=WXPay","noncestr":"${UUID.randomUUID().toString().replace("-", "")}",""" +
                    """"timestamp":"${System.currentTimeMillis() / 1000}","sign":"unsigned"}"""
            }
            else -> null
        }
        val bytes = (reply ?: "not found").toByteArray()
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun form(exchange: HttpExchange): Map<String, String> = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        .split("&").filter { "=" in it }.associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    // the mail service: a message to an address is accepted and written to outbox/<n>/ (address.txt, text.txt, the attachment)
    @Synchronized
    private fun sendEmail(form: Map<String, String>): String {
        val address = form["toAddress"] ?: ""
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(address)) return "error: invalid address"
        val message = File(outbox, (outbox.list()?.size ?: 0).toString()).apply { mkdirs() }
        File(message, "address.txt").writeText(address)
        File(message, "text.txt").writeText(form["templateData"] ?: "")
        val attachment = form["attachmentFileName"] ?: ""
        if (attachment != "") File(message, attachment).writeBytes(Base64.getDecoder().decode(form["base64AttachmentContents"] ?: ""))
        return "success"
    }

    // the Authorization of an upload to the object storage: the storage app id and an HMAC of the key with the secret
    fun signature(key: String): String {
        // COS signs the method, a time window, headers and query parameters. Here only the key is
        // signed with the secret.
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(config["tencentAppSecret"]!!.toByteArray(), "HmacSHA1")) }
        return "q-ak=${config["tencentAppId"]}&q-signature=" + mac.doFinal(key.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    // the object storage: PUT with a signature made from the storage app id and secret stores the body, GET serves it
    private fun objectStore(exchange: HttpExchange) {
        val key = exchange.requestURI.rawPath.removePrefix("/cos")
        var status = 200
        var body = ByteArray(0)
        if (exchange.requestMethod == "PUT") {
            if (exchange.requestHeaders.getFirst("Authorization") == signature(key)) objects[key] = exchange.requestBody.readBytes() else status = 403
        } else {
            // COS answers a missing key with 404 and an XML NoSuchKey error body. Here the body is
            // empty.
            body = objects[key] ?: ByteArray(0).also { status = 404 }
        }
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    // OCR: print and handwriting answer TextDetections (a line each: text, confidence, box; words for handwriting), read by
    // chi_sim or chi_tra, whichever is surer; ancient books answer the columns (right to left) read by chi_tra_vert, a line
    // each; no text -> FailedOperation
    private fun ocr(imageUrl: String, type: String): String {
        val image = File.createTempFile("ocr", ".img").apply { deleteOnExit() }
        val failed = { code: String -> Gson().toJson(mapOf("Error" to mapOf("Code" to "FailedOperation.$code"), "RequestId" to image.name)) }
        try { image.writeBytes(URL(imageUrl).readBytes()) } catch (e: Exception) { return failed("DownLoadError") }
        if (type == "ancient") return tesseract(image, "-l", "chi_tra_vert", "--psm", "5").lines().map { it.replace(" ", "") }
            .filter { it.isNotEmpty() }.joinToString("\n").ifEmpty { failed("ImageNoText") }
        // words (rows of level 5: block, paragraph, line, word, left, top, width, height, confidence, text) grouped by line
        val lines = listOf("chi_sim", "chi_tra").map { language ->
            tesseract(image, "-l", language, "tsv").lines().map { it.split("\t") }.filter { it.size == 12 && it[0] == "5" && it[11].isNotBlank() }
                .groupBy { it.subList(2, 5) }.values.toList()
        }.maxBy { words -> words.flatten().map { it[10].toDouble() }.average().takeIf { !it.isNaN() } ?: 0.0 }
        if (lines.isEmpty()) return failed("ImageNoText")
        val detections = lines.map { words ->
            val box = words.map { w -> w.subList(6, 10).map { it.toInt() }.let { listOf(it[0], it[1], it[0] + it[2], it[1] + it[3]) } }
            val (left, top) = box.minOf { it[0] } to box.minOf { it[1] }
            val (right, bottom) = box.maxOf { it[2] } to box.maxOf { it[3] }
            val corners = { l: Int, t: Int, r: Int, b: Int -> listOf(mapOf("X" to l, "Y" to t), mapOf("X" to r, "Y" to t), mapOf("X" to r, "Y" to b), mapOf("X" to l, "Y" to b)) }
            mapOf(
                "DetectedText" to words.map { it[11] }.reduce { a, w -> if (a.last().code < 128 && w.first().code < 128) "$a $w" else a + w },
                "Confidence" to words.map { it[10].toDouble() }.average().toInt(),
                "Polygon" to corners(left, top, right, bottom),
                "AdvancedInfo" to "{\"Parag\":{\"ParagNo\":${words[0][3]}}}",
            ) + if (type == "print") mapOf("ItemPolygon" to mapOf("X" to left, "Y" to top, "Width" to right - left, "Height" to bottom - top))
            else mapOf("WordPolygon" to box.map { corners(it[0], it[1], it[2], it[3]).let { c -> mapOf("LeftTop" to c[0], "RightTop" to c[1], "RightBottom" to c[2], "LeftBottom" to c[3]) } })
        }
        // Angel is always 0.0 here, whereas Tencent's OCR reports the image's measured rotation.
        return Gson().toJson(mapOf("TextDetections" to detections, "Angel" to 0.0, "Language" to "zh", "PdfPageSize" to 0, "RequestId" to image.name))
    }

    private fun tesseract(image: File, vararg options: String): String {
        val process = ProcessBuilder(listOf("tesseract", image.path, "stdout") + options).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        return process.inputStream.readBytes().toString(Charsets.UTF_8).also { process.waitFor() }
    }
}
