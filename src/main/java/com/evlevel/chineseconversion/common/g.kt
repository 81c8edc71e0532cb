package com.evlevel.chineseconversion.common

import com.evlevel.chineseconversion.application

object g {
    // addresses of the app's servers; the system property "chineseconversion.server" points them all at one host
    private val server: String? = System.getProperty("chineseconversion.server")
    var apiServer = server ?: "https://api.example"
    var feeServer = server ?: "https://api.example:7443"
    var membershipServer = server ?: "https://membership.example:7443"
    var conversionServer = server ?: "http://203.0.113.10"
    var backendServer = server ?: "https://api.backend.example"

    val appPath: String get() = application.appContext.filesDir.absolutePath + "/"
    const val wechatAppID = "wx0000000000000000"
    fun getWechatAppID() = wechatAppID
    var tencentAppId = ""
    var tencentAppSecret = ""
    var permanentMembershipFee = 0
    var monthlyMembershipFee = 0
    var yearlyMembershipFee = 0
    var perScanFee = 0
    @JvmField var perTextPDFConversionFee = 0
    fun getPerTextPDFConversionFee() = perTextPDFConversionFee
    var whoIsCallingWXPay = ""
    const val CONVERT_FILE_CHOOSE_FILE_REQUEST = 1001
    // the object storage (a Tencent COS bucket) that images and documents are uploaded to; tencentAppId/Secret sign the uploads
    var cosServer = server?.plus("/cos") ?: "https://chineseconversion.cos.example"
}
