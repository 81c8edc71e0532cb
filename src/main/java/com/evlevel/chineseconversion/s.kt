package com.evlevel.chineseconversion

import android.util.Log
import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient
import okhttp3.Request

// the app's conversion helpers, called as s.xxx
object s {
    // file conversion screen
    // whether a text is written in simplified or in traditional characters: the direction that changes more of them
    fun simplifiedOrTraditional(text: String): String {
        val toTraditional = text.zip(ChineseConverter.convert(text, ConversionType.S2T, application.appContext)).count { it.first != it.second }
        val toSimplified = text.zip(ChineseConverter.convert(text, ConversionType.T2S, application.appContext)).count { it.first != it.second }
        return if (toTraditional > toSimplified) "SIMPLIFIED" else if (toSimplified > toTraditional) "TRADITIONAL" else "UNKNOWN"
    }

    // PDF: a PDF is compiled by HTML2PDF while it is converted; these answer the converted file the conversion left
    fun compilePDF(convertedFileName: String, originalFileNameWithoutExtension: String) =
        File(ConvertPDF.htmlRootFolder + "/" + convertedFileName).takeIf { it.exists() }?.absolutePath ?: "error"

    fun downloadConvertedPDF(url: URL) = File(ConvertPDF.htmlRootFolder + "/" + url.path.substringAfterLast("/"))

    // CHM and MOBI
    // the conversion server converts its copy of the uploaded book (the one previewCHM.php / previewMOBI.php unpacked)
    // into OpenCC(name)_繁體 / _简体 and compiles the converted copy into convertedName; each answers "success" or "error"
    fun convertCHM(direction: String, name: String) = callBookScript("convertCHM.php", "direction=$direction&name=" + URLEncoder.encode(name, "UTF-8"))
    fun compileCHM(convertedName: String, original: String) =
        callBookScript("compileCHM.php", "name=" + URLEncoder.encode(convertedName, "UTF-8") + "&original=" + URLEncoder.encode(original, "UTF-8"))
    fun convertMOBI(direction: String, name: String) = callBookScript("convertMOBI.php", "direction=$direction&name=" + URLEncoder.encode(name, "UTF-8"))
    // also "error: file too big"
    fun compileMOBI(convertedName: String, original: String) =
        callBookScript("compileMOBI.php", "name=" + URLEncoder.encode(convertedName, "UTF-8") + "&original=" + URLEncoder.encode(original, "UTF-8"))
    fun downloadConvertedCHM(url: URL) = downloadConvertedBook(url)
    fun downloadConvertedMOBI(url: URL) = downloadConvertedBook(url)
    fun getSSLSocketFactory(): SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    // the conversion server deletes its converted copy convertedName of the book original
    fun clearConvertedFromServer(original: String, convertedName: String) =
        callBookScript("clearConverted.php", "name=" + URLEncoder.encode(convertedName, "UTF-8") + "&original=" + URLEncoder.encode(original, "UTF-8"))
    private val bookClient = OkHttpClient.Builder().readTimeout(2400L, TimeUnit.SECONDS).callTimeout(2400L, TimeUnit.SECONDS).build()
    private fun callBookScript(script: String, parameters: String): String = try {
        val key = u.getHash(u.getHash(TinyDB(application.appContext).getString("accessKey")))
        val request = Request.Builder().url("${g.conversionServer}/ChineseConversion/$script?uuid=${u.id(application.appContext)}&key=$key&$parameters").build()
        bookClient.newCall(request).execute().use { it.body?.string() ?: "error" }
    } catch (e: Exception) {
        Log.e("callBookScript", e.toString())
        "error"
    }
    // the book at url, saved under its name in the app's folder
    private fun downloadConvertedBook(url: URL): File {
        val file = File(g.appPath + url.path.substringAfterLast("/"))
        bookClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.code in 200 until 300) response.body?.byteStream()?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return file
    }
}
