/*
 * Uploads a local MOBI book to a conversion server as a multipart POST, then downloads a zip of
 * the book's HTML, extracts it under mobi_unzip and shows up to ten preview pages in a WebView
 * with next and previous buttons. All state sits in the mutable fields of the ConvertMOBI
 * singleton and is shared by the upload task, the preview code and the later conversion calls. The
 * upload functions must run first because they set the path and the file names. convert then
 * records lastConversionDirection, and compileMOBI, downloadConvertedMOBI and
 * clearConvertedFromServer act only when that value is "s2t" or "t2s".
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.os.AsyncTask
import android.view.View
import android.view.View.OnLongClickListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.databinding.ActivityConvertFileBinding
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mmkv.MMKV
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Scanner
import java.util.concurrent.TimeUnit
import java.util.NoSuchElementException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.mozilla.universalchardet.UniversalDetector

/**
 * Because this is a singleton, only one book is tracked at a time. A second upload overwrites
 * every path, name and page field that an earlier one set.
 */
object ConvertMOBI {
    /**
     * Plain holder for a folder path and two file counters, which start empty and at zero.
     */
    class htmlRootCheck{
        var folderPath = ""
        var htmlFileCount = 0
        var nonHtmlFileCount = 0
    }
    /**
     * Slot 0 of the arguments is the file path. The optional slots 1 to 3 are the Activity, the
     * binding and the FragmentManager. uploadDocument passes only the path, so activity stays null
     * and b and fm stay uninitialized. doInBackground runs off the main thread, and onPostExecute
     * runs on it.
     */
    class uploadMOBIFile : AsyncTask<Any, String, String>() {
        var serverResponseMessage: String? = null
        /**
         * Stays "0" when the source is not a regular file or the request throws before a status
         * arrives, so onPostExecute then takes the failure branch.
         */
        var uploadResponseCode = "0"
        var activity: Activity? = null
        lateinit var b: ActivityConvertFileBinding
        lateinit var fm: FragmentManager
        /**
         * Returns the HTTP reason phrase. It returns null when the file is missing or an exception
         * happened before the phrase was read.
         */
        override fun doInBackground(vararg objects: Any): String? {
            val maxBufferSize = 1 * 1024 * 1024
            val lineEnd = "\r\n"
            val boundary = "*****"
            val sourceFileUri = objects[0].toString()
            // Only the last path segment is sent, URL-encoded as UTF-8. For example, "/sdcard/My
            // Book.mobi" becomes "My+Book.mobi", because URLEncoder turns spaces into "+".
            val encodedFileName = URLEncoder.encode(sourceFileUri.substringAfterLast("/"), "utf-8")
            // getOrNull lets a caller pass the path alone without an index error.
            if (objects.getOrNull(1) != null) {
                activity = objects[1] as Activity
            }
            if (objects.getOrNull(2) != null) {
                b = objects[2] as ActivityConvertFileBinding
            }
            if (objects.getOrNull(3) != null) {
                fm = objects[3] as FragmentManager
            }
            val sourceFile = File(sourceFileUri)
            if (sourceFile.isFile) {
                try {
                    val fileInputStream = FileInputStream(sourceFile)
                    val hashedAccesskey = u.getHash(u.getHash(tinyDB.getString("accessKey").toString()))
                    val urlConnection1 = URL(g.conversionServer + "/ChineseConversion/previewMOBI.php?uuid=" + u.id(
                        application.appContext) + "&key=" + hashedAccesskey).openConnection() as HttpURLConnection
                    // 36,000,000 ms is ten hours, so the connection waits that long to connect and
                    // for each read.
                    urlConnection1.setConnectTimeout(36000000)
                    urlConnection1.setReadTimeout(36000000)
                    urlConnection1.setDoInput(true)
                    urlConnection1.setDoOutput(true)
                    urlConnection1.setUseCaches(false)
                    urlConnection1.setRequestMethod("POST")
                    urlConnection1.setRequestProperty("Connection", "Keep-Alive")
                    urlConnection1.setRequestProperty("ENCTYPE", "multipart/form-data")
                    urlConnection1.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")
                    urlConnection1.setRequestProperty("uploaded_file", sourceFileUri)
                    // Body layout: the boundary line, a Content-Disposition header for field
                    // uploaded_file with the encoded name, a blank line, the raw bytes, CRLF, then
                    // the closing boundary ending in "--". The Content-Type header above declares
                    // the same "*****" boundary so the server can split the parts.
                    var dataOutputStream = DataOutputStream(urlConnection1.getOutputStream())
                    dataOutputStream.writeBytes("--$boundary$lineEnd")
                    dataOutputStream.writeBytes(
                        "Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + encodedFileName + "\"$lineEnd"
                    )
                    dataOutputStream.writeBytes(lineEnd)
                    // Each chunk is min(bytes still available, 1 MiB). For a 2.5 MiB file the
                    // reads are 1 MiB, 1 MiB and 0.5 MiB. Then available is 0, so a zero-length
                    // read returns 0 and the loop ends. An empty file skips the loop and sends an
                    // empty part.
                    var bytesAvailable = fileInputStream.available()
                    var bufferSize = Math.min(bytesAvailable, maxBufferSize)
                    var buffer = ByteArray(bufferSize)
                    var bytesRead = fileInputStream.read(buffer, 0, bufferSize)
                    while (bytesRead > 0) {
                        dataOutputStream.write(buffer, 0, bufferSize)
                        bytesAvailable = fileInputStream.available()
                        bufferSize = Math.min(bytesAvailable, maxBufferSize)
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize)
                    }
                    dataOutputStream.writeBytes(lineEnd)
                    dataOutputStream.writeBytes("--$boundary--$lineEnd")
                    // Reading the status completes the request. For codes of 400 or above,
                    // getInputStream below throws. The exception is caught, but uploadResponseCode
                    // already holds the real code.
                    uploadResponseCode = urlConnection1.getResponseCode().toString()
                    urlConnection1.getErrorStream()
                    val responseMessage = urlConnection1.getResponseMessage()
                    serverResponseMessage = responseMessage
                    // The body is collected with its line breaks dropped by readLine. Only the
                    // status code decides what happens next.
                    val isr = urlConnection1.getInputStream()
                    val br = BufferedReader(InputStreamReader(isr))
                    val result = StringBuilder()
                    var line: String?
                    // Read Server Response
                    while (br.readLine().also {line = it } != null) {
                        result.append(line)
                    }
                    fileInputStream.close()
                    dataOutputStream.flush()
                    dataOutputStream.close()
                } catch (ex: MalformedURLException) {
                    ex.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return this.serverResponseMessage
        }

        /**
         * The zip name comes from the shared MOBIFilePath, not from this task's own argument.
         * Spaces are replaced before the directory part is cut off. For example, "/books/My
         * Book.mobi" becomes "/books/My Book", then "/books/My_Book", then "My_Book", so the URL
         * ends in ".../My_Book.zip".
         */
        override fun onPostExecute(responseMessage: String?) {
            if (uploadResponseCode == "200") {
                val zipFileURL =
                    URL(g.conversionServer + "/ChineseConversion/Downloads/" + u.id(application.appContext) + "/" +
                            MOBIFilePath.substringBeforeLast(".").trim().replace(" ", "_").substringAfterLast("/") + ".zip")
                // The download is blocking network work, so it runs in a coroutine. setPreview
                // posts its view changes back with runOnUiThread. Nothing runs when no activity
                // was passed, as with uploadDocument.
                GlobalScope.launch {
                    if (activity != null) {
                        downloadZipAndExtract(zipFileURL)
                        setPreview(b, activity!!, fm)
                    }
                }
            } else if (::fm.isInitialized) { // uploadDocument passes no screen to tell
                (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                // The dialog tagged "opening" is dismissed just above, so the shared failure
                // dialog is not stacked over it.
                dialogfragmentOpenFail.show(fm,"")
                GlobalScope.launch {
                }
            }
        }
    }
    /**
     * Set by both upload functions. onPostExecute reads it after the upload to name the zip.
     */
    var MOBIFilePath = ""
    var encryptedFilePath: String? = null
    var originalFileName = ""
    var originalFileNameWithoutExtension = ""
    var traditionalFileName = ""
    var simplifiedFileName = ""
    var fileExtension: String? = null
    var isOriginalFileLargerThan2MB = false
    var convertedFilePath: String? = null
    /**
     * Raw bytes of each preview page. setPreview indexes the list with pageNum and decodes each
     * entry with detectedEncoding.
     */
    var previewHtmlFileList = ArrayList<ByteArray>()
    /**
     * Zero-based index of the shown page; the label displays pageNum + 1.
     */
    var pageNum = 0
    val kv = MMKV.defaultMMKV()
    val tinyDB = TinyDB(application.appContext)
    /**
     * "" means no successful conversion yet, and only then does setPreview run script detection.
     * "s2t" or "t2s" picks the traditional or simplified file name in the compile, download and
     * clear calls.
     */
    var lastConversionDirection = ""
    var first10Pages = ""
    var bookHtmlPath = ""
    var decryptedFilePath: String? = null
    var htmlFilePath: String? = null
    var scannerPosition = 0
    var convertedHtmlPageList = ArrayList<String>()
    var detectedEncoding = ""
    var stringList = ArrayList<String>()
    /**
     * Single shared dialog instances, used by every screen that goes through this object.
     */
    val dialogfragmentOpening = dialogfragment_opening()
    val dialogfragmentOpenFail = dialogfragment_open_fail()
    val dialogfragmentConvertcompleted = dialogfragment_convertcompleted()
    /**
     * Folder that holds the extracted HTML. File names are appended to it directly, so it must end
     * in "/".
     */
    var htmlRootFolder = ""

    /**
     * Returns as soon as the upload task starts. The preview comes later, through onPostExecute.
     * Name example: "/x/书.mobi" converts S2T to "書.mobi", which becomes "書" and then "書_繁體.mobi".
     */
    fun uploadAndPreviewDocument(filePath: String, fm: FragmentManager, b: ActivityConvertFileBinding, activity: Activity) {
        // Cleared so that setPreview runs script detection again for the new book.
        lastConversionDirection = ""
        previewHtmlFileList.clear()
        pageNum = 0
        u.deleteMOBIFolder()
        MOBIFilePath = filePath
        originalFileName = MOBIFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")
        fileExtension = MOBIFilePath.substringAfterLast(".")
        isOriginalFileLargerThan2MB = u.isFileLargerThan2MB(File(MOBIFilePath))
        // The lines after this run at once, before the upload finishes. This works because
        // onPostExecute only needs MOBIFilePath, which is already set.
        uploadMOBIFile().execute(MOBIFilePath, activity, b, fm)
        originalFileName = MOBIFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")
        traditionalFileName = ChineseConverter.convert(originalFileName, ConversionType.S2T, application.appContext)
            ?.substringBeforeLast(".","") + "_繁體." + fileExtension
        simplifiedFileName = ChineseConverter.convert(originalFileName, ConversionType.T2S, application.appContext)
            ?.substringBeforeLast(".","") + "_简体." + fileExtension
    }

    /**
     * Same bookkeeping as uploadAndPreviewDocument, except that lastConversionDirection is kept
     * and no preview is shown.
     */
    fun uploadDocument(filePath: String) {
        previewHtmlFileList.clear()
        pageNum = 0
        u.deleteMOBIFolder()
        MOBIFilePath = filePath
        originalFileName = MOBIFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")
        fileExtension = MOBIFilePath.substringAfterLast(".")
        isOriginalFileLargerThan2MB = u.isFileLargerThan2MB(File(MOBIFilePath))
        // get() blocks the calling thread until doInBackground returns. With no activity or
        // fragment manager passed, onPostExecute neither downloads the zip nor shows the failure
        // dialog.
        uploadMOBIFile().execute(MOBIFilePath).get()
        originalFileName = MOBIFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")

        traditionalFileName = ChineseConverter.convert(originalFileName, ConversionType.S2T, application.appContext)
            ?.substringBeforeLast(".","") + "_繁體." + fileExtension
        simplifiedFileName = ChineseConverter.convert(originalFileName, ConversionType.T2S, application.appContext)
            ?.substringBeforeLast(".","") + "_简体." + fileExtension
    }

    /**
     * The direction is stored only on a non-"error" result, so after a failure the compile and
     * download calls keep using the previous direction.
     */
    fun convert(direction: String): String {
        val convertCode = s.convertMOBI(direction, originalFileNameWithoutExtension)
        if (convertCode != "error") {
            lastConversionDirection = direction
        }
        return convertCode
    }

    fun save(): String {
        return ""
    }

    fun decryptConvertedFile() {
    }

    /**
     * Writes an encrypted copy beside the converted file; for example, "/a/b.mobi" becomes
     * "/a/b.mobi_encrypted". The plain file is left in place. Nothing happens while
     * convertedFilePath is null.
     */
    fun encryptConvertedFile() {
        if (convertedFilePath != null) {
            encryptedFilePath = convertedFilePath + "_encrypted"
            val encryptedFile = File(encryptedFilePath.toString())
            val fileToEncrypt = File(convertedFilePath.toString())
            u.encryptFile(fileToEncrypt, encryptedFile, application.appContext)
        }
    }

    /**
     * A missing file makes delete return false; nothing is thrown.
     */
    fun deleteConvertedFile() {
        if (convertedFilePath != null) {
            File(convertedFilePath.toString()).delete()
        }
    }

    /**
     * Runs on the coroutine started by onPostExecute. File checks and parsing happen on that
     * thread, and every view change is posted with runOnUiThread. The order is: choose the HTML
     * root, detect the encoding, sample text for script detection, build the page bytes, delete
     * the temporary files, then wire up the WebView and the paging buttons.
     */
    fun setPreview(b: ActivityConvertFileBinding, activity: Activity, fm: FragmentManager) {
        previewHtmlFileList.clear()
        // Consuming long clicks keeps the WebView from starting text selection.
        b.webview.setOnLongClickListener(OnLongClickListener { true })
        b.webview.setLongClickable(false)
        first10Pages = ""
        if (!File(g.appPath + "mobi_unzip").exists()) { // no book downloaded: it did not open
            activity.runOnUiThread {
                (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                dialogfragmentOpenFail.show(fm, "")
            }
            return
        }
        // htmlRootFolder is assigned here only when mobi7 exists. Otherwise it keeps the value a
        // previous call left, which is empty on first use.
        if (File(g.appPath + "mobi_unzip/mobi7").exists()) {
            htmlRootFolder = g.appPath + "mobi_unzip/mobi7/"
        }
        var first10Lines = ""
        var readTotal = 0
        if (File(htmlRootFolder+"book.html").exists()) {
            bookHtmlPath = htmlRootFolder+"book.html"
        } else {
            bookHtmlPath = ""
            htmlRootFolder = g.appPath + "/mobi_unzip/mobi8/OEBPS/Text/"
        }
        if (bookHtmlPath != "") {
            detectedEncoding =  detectEncoding(File(bookHtmlPath))
            // Only the first 50 lines are joined, with no separators. forEachLine still reads the
            // rest of the file.
            if (lastConversionDirection == "") {
                File(bookHtmlPath).forEachLine {
                    if (readTotal < 50) {
                        first10Lines += it
                        readTotal++
                    }
                }
            }
        } else {
            detectedEncoding =  detectEncoding(File(htmlRootFolder+"part0000.xhtml"))
            if (lastConversionDirection == "") {
                File(htmlRootFolder+"part0000.xhtml").forEachLine {
                    if (readTotal < 50) {
                        first10Lines += it
                        readTotal++
                    }
                }
            }
        }
        if (lastConversionDirection == "") {
            // Removes every ASCII character, including tags, Latin letters and whitespace. For
            // example, "<p>中文abc</p>" becomes "中文". The result is then cut to 100 characters.
            first10Lines = first10Lines.replace("\\p{ASCII}".toRegex(), "")
            if (first10Lines.length > 100) {
                first10Lines = first10Lines.substring(0, 100)
            }
            // A result containing SIMPLIFIED hides the T2S button, and one containing TRADITIONAL
            // hides S2T. Any other result leaves both buttons visible.
            val scriptType = s.simplifiedOrTraditional(first10Lines)
            if (scriptType.contains("SIMPLIFIED")) {
                activity.runOnUiThread { b.buttonT2S.visibility = View.GONE }
            } else if (scriptType.contains("TRADITIONAL")) {
                activity.runOnUiThread { b.buttonS2T.visibility = View.GONE }
            }
        }
        // The pages are loaded into memory before deleteHtmlFiles removes the preview files and
        // book.html from disk.
        buildPreviewHtmlList()
        deleteHtmlFiles()
        activity.runOnUiThread {
            b.buttonSelectFile.visibility = View.GONE
            b.framePreview.visibility = View.VISIBLE
            // The dialog is dismissed both as this object's instance, which paging shows, and by
            // the "opening" tag, which covers a dialog not held here.
            b.webview.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (dialogfragmentOpening.isAdded) {
                        dialogfragmentOpening.dismiss()
                    }
                    (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                }
            })
            run {
                b.textPreviewOnly100Lines.visibility = View.VISIBLE
                b.textPreviewOnly100Lines.setText(R.string.preview_only_show_beginning)
            }
            b.textPageNumber.visibility = View.VISIBLE
            b.textPageNumber.text = "第 " + (pageNum + 1) + " 部分"
            // File access from file URLs lets relative images and stylesheets resolve against
            // baseUrl, the extracted folder. JavaScript stays off.
            b.webview.settings.blockNetworkImage = false
            b.webview.settings.javaScriptEnabled = false
            b.webview.settings.allowContentAccess = true
            b.webview.settings.allowFileAccess = true
            b.webview.settings.loadsImagesAutomatically = true
            b.webview.settings.setAllowFileAccessFromFileURLs(true)
            b.webview.settings.setAllowUniversalAccessFromFileURLs(true)
            b.webview.settings.domStorageEnabled = true
            b.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            b.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            b.webview.visibility = View.VISIBLE
            b.textPreview.visibility = View.GONE
            b.webview.clearCache(true)
            val baseUrl = "file://" + htmlRootFolder + "/"
            var totalPage = previewHtmlFileList.size
            // Paging is capped at ten pages even when the mobi8 folder holds more files; with 25
            // files, only indices 0 to 9 are reachable.
            if (totalPage > 10) { totalPage = 10 }
            // If previewHtmlFileList is empty, this index throws.
            b.webview.loadDataWithBaseURL(baseUrl, String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)), "text/html", detectedEncoding, "")
            b.buttonNextPage.visibility = View.VISIBLE
            // Shows the previous button, then advances while pageNum < totalPage - 1. On the last
            // page a press hides the next button instead. With totalPage 10, a press from 8 loads
            // 9, and the next press hides the button.
            b.buttonNextPage.setOnClickListener {
                b.buttonLastPage.visibility = View.VISIBLE
                if (pageNum < totalPage-1) {
                    b.buttonNextPage.visibility = View.VISIBLE
                    pageNum++
                    dialogfragmentOpening.show(fm,"")
                    GlobalScope.launch {
                        activity.runOnUiThread {
                            b.textPageNumber.text = "第 " + (pageNum + 1) + " 部分"
                            b.webview.loadDataWithBaseURL(baseUrl, String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)), "text/html", detectedEncoding, "")
                        }
                    }
                } else {
                    b.buttonNextPage.visibility = View.GONE
                }
            }
            // Mirrors the next button: it steps back until index 0, where a press hides the
            // previous button.
            b.buttonLastPage.setOnClickListener {
                b.buttonNextPage.visibility = View.VISIBLE
                if (pageNum != 0) {
                    b.buttonLastPage.visibility = View.VISIBLE
                    pageNum--
                    dialogfragmentOpening.show(fm,"")
                    GlobalScope.launch {
                        activity.runOnUiThread {
                            b.textPageNumber.text = "第 " + (pageNum + 1) + " 部分"
                            b.webview.loadDataWithBaseURL(baseUrl, String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)), "text/html", detectedEncoding, "")
                        }
                    }
                } else {
                    b.buttonLastPage.visibility = View.GONE
                }
            }
        }
        // The posted UI block reads only the bytes already held in previewHtmlFileList, so
        // deleting again here does not affect it.
        deleteHtmlFiles()
    }

    /**
     * Splits the file into whitespace-separated tokens, five per entry, each token followed by a
     * space. For example, "a b c d e f g" gives "a b c d e " and "f g ". A missing file throws
     * FileNotFoundException.
     */
    fun readHtmlPageIntoList(f: File): ArrayList<String> {
        val localList = ArrayList<String>()
        val sc = Scanner(f)
        while (sc.hasNext()) {
            var fiveWordBlock = ""
            val capacity = 5
            for (i in 0 until capacity) {
                try {
                    fiveWordBlock += "${sc.next()} "
                } catch (e: NoSuchElementException) {
                    // This can trigger only in the last block. hasNext was true, so that block
                    // holds at least one token.
                    break
                }
            }
            localList.add(fiveWordBlock)
        }
        return localList
    }



    /**
     * Removes any old MOBI.zip, downloads the new one and extracts it into mobi_unzip/. 24000
     * seconds is 6 h 40 min for each timeout.
     */
    fun downloadZipAndExtract(zipFileURL: URL) {
        u.deleteMOBIFolder()
        val filepath = "${g.appPath}" + "MOBI.zip"
        val zipfile = File(filepath)
        if (zipfile.exists()) {
            zipfile.delete()
        }
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(24000, TimeUnit.SECONDS).callTimeout(24000, TimeUnit.SECONDS).writeTimeout(24000, TimeUnit.SECONDS).readTimeout(24000, TimeUnit.SECONDS)
        val okHttpClient = clientBuilder.build()
        val request = Request.Builder().url(zipFileURL).build()
        try {
            val response = okHttpClient.newCall(request).execute()
            val body = response.body
            val responseCode = response.code
            // On a non-2xx status or a null body no file is written, so extracting the absent
            // MOBI.zip throws and ends in the catch below.
            if (responseCode >= 200 && responseCode < 300 && body != null) {
                val inputStream = body.byteStream()
                // use closes the output stream even if the copy fails. The copy moves 1024 bytes
                // at a time.
                FileOutputStream(zipfile).use { fileOutputStream ->
                    inputStream.copyTo(fileOutputStream,1024)
                }
            }
            response.close()
            ZipFile(g.appPath + "MOBI.zip").extractAll(g.appPath + "mobi_unzip/")
        } catch (e: Exception) { // no zip: setPreview finds no book and shows the open-fail notice
            e.printStackTrace()
        }
    }
    /**
     * detectCharset returns null when it cannot decide, and the code then falls back to "UTF-8".
     * The name is later passed to Charset.forName and Jsoup.
     */
    fun detectEncoding(file: File): String {
        return UniversalDetector.detectCharset(file) ?: "UTF-8"
    }
    /**
     * Walks htmlRootFolder recursively. The extension check is case-sensitive, so ".HTML" files
     * are kept.
     */
    fun deleteMOBIText() {
        File(htmlRootFolder).walkTopDown().forEach {
            if (it.extension.equals("html") or it.extension.equals("xhtml") or it.extension.equals("htm")) {
                it.delete()
            }
        }
    }
    /**
     * Returns "error" unless lastConversionDirection is "s2t" or "t2s". Those values pick the
     * traditional or the simplified target name.
     */
    fun compileMOBI(): String {
        var compileOutcome = "error"
        if (lastConversionDirection.equals("s2t")) {
            compileOutcome = s.compileMOBI(traditionalFileName, originalFileNameWithoutExtension)
        }
        if (lastConversionDirection.equals("t2s")) {
            compileOutcome = s.compileMOBI(simplifiedFileName, originalFileNameWithoutExtension)
        }
        return compileOutcome
    }
    /**
     * A successful convert must come first. If the direction is neither value, reading the unset
     * lateinit variable throws UninitializedPropertyAccessException.
     */
    fun downloadConvertedMOBI(): File {
        lateinit var downloadedMOBIFile: File
        if (lastConversionDirection.equals("s2t")) {
            downloadedMOBIFile = s.downloadConvertedMOBI(URL(g.conversionServer + "/ChineseConversion/Downloads/"+
                    u.id(application.appContext)+"/"+ traditionalFileName))
        }
        if (lastConversionDirection.equals("t2s")) {
            downloadedMOBIFile = s.downloadConvertedMOBI(URL(g.conversionServer + "/ChineseConversion/Downloads/"+
                    u.id(application.appContext)+"/"+ simplifiedFileName))
        }
        return downloadedMOBIFile
    }
    /**
     * Does nothing while no conversion has been recorded.
     */
    fun clearConvertedFromServer() {
        if (lastConversionDirection.equals("s2t")) {
            s.clearConvertedFromServer(originalFileNameWithoutExtension, traditionalFileName)
        }
        if (lastConversionDirection.equals("t2s")) {
            s.clearConvertedFromServer(originalFileNameWithoutExtension, simplifiedFileName)
        }
    }
    /**
     * For book.html, each of ten pages gets the head's inner HTML followed by up to 30 sibling
     * elements, chained from the first <p>. Once the chain runs out, the remaining pages hold only
     * the head, so this path always adds ten entries. appendText adds to any leftover file of the
     * same name.
     */
    fun buildPreviewHtmlList() {
        if (bookHtmlPath != "") {
            val bookDoc = Jsoup.parse(File(bookHtmlPath), detectedEncoding)
            val head = bookDoc.select("head").first()!!
            if (bookDoc.select("p").first() != null) {
                var p = bookDoc.select("p").first()
                for (pageNumber in 1..10) {
                    val file = File(htmlRootFolder + "preview$pageNumber.html")
                    try {
                        var count = 0
                        file.appendText(head.html())
                        while ((p!!.nextElementSibling() != null) and (count < 30)) {
                            file.appendText(p!!.outerHtml())
                            p = p!!.nextElementSibling()
                            count++
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    previewHtmlFileList.add(file.readBytes())
                }
            } else if (File(g.appPath+"mobi_unzip/mobi8/OEBPS/Text").exists()){
                File(g.appPath+"mobi_unzip/mobi8/OEBPS/Text").listFiles()?.forEach {
                    previewHtmlFileList.add(it.readBytes())
                }
            }
        } else {
            if (File(g.appPath+"mobi_unzip/mobi8/OEBPS/Text").exists()){
                File(g.appPath+"mobi_unzip/mobi8/OEBPS/Text").listFiles()?.forEach {
                    previewHtmlFileList.add(it.readBytes())
                }
            }
        }
    }
    /**
     * Removes preview1.html through preview10.html and book.html. Missing files are simply
     * skipped, because delete returns false.
     */
    fun deleteHtmlFiles() {
        try {
            for (i in 1..10) {
                File(htmlRootFolder+"preview" + i + ".html").delete()
            }
            File(bookHtmlPath).delete()
        } catch (e: FileNotFoundException) {
        }
    }
}
