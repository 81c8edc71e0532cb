// Stand-in for the app's own servers (the PHP scripts under /chineseconversion/, the MembershipManager service and
// the evlevelAPI calls), which cannot be had: a small HTTP server on 127.0.0.1 that the start and the tests launch.
// Membership is billing: every phone is "expired" unless a test records a membership in `memberships`.
// WeChat pay orders are billing too: an order gets an id and no real signature, and stays unpaid.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID

object StandInServer {
    val config = mutableMapOf(
        "tencentAppId" to "1250000000", "tencentAppSecret" to "stand-in-secret", "isShowAds" to "false",
        "permanentMembershipFee" to "98", "monthlyMembershipFee" to "12", "yearlyMembershipFee" to "48", "singleUseFee" to "1",
    )
    val memberships = mutableMapOf<String, String>()
    val sentCodes = mutableMapOf<String, String>()
    val orders = mutableMapOf<String, Map<String, String>>()
    private var server: HttpServer? = null

    // starts once, on the port of the address that the system property "chineseconversion.server" gives the app
    @Synchronized
    fun start() {
        val port = URI(System.getProperty("chineseconversion.server")).port
        server = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).also {
            it.createContext("/") { exchange -> answer(exchange) }
            it.start()
        }
    }

    private fun answer(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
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
}
