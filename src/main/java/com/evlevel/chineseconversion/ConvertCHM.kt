/*
 * Drives a one-file-at-a-time CHM preview and conversion flow from a singleton whose fields hold
 * the shared state. An upload posts the file as multipart form data to a URL built from
 * g.conversionServer on an AsyncTask. On HTTP 200 a coroutine downloads the server's zip of the
 * book, extracts it under g.appPath, picks the folder holding the HTML pages and pages through at
 * most ten of them in the binding's WebView. Conversion, compiling, downloading and server cleanup
 * call into s and branch on lastConversionDirection, which convert sets only on a non-"error"
 * result, so convert must run before them.
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.os.AsyncTask
import android.view.View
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
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Scanner
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import okhttp3.OkHttpClient
import okhttp3.Request
import org.mozilla.universalchardet.UniversalDetector

object ConvertCHM {

    var originalFileName = ""
    var originalFileNameWithoutExtension =""
    var traditionalFileName = ""
    var simplifiedFileName = ""
    var fileType:String? = null
    /**
     * Tri-state: setPreview sets true or false from its script check, and null means no check has
     * matched; simplifiedOrTraditional turns it into a label.
     */
    var isSimplified:Boolean? = null //顯示時何首選用
    val kv = MMKV.defaultMMKV()
    /**
     * Empty until convert succeeds, then the direction string passed to convert. compileCHM,
     * downloadConvertedCHM and clearConvertedFromServer act only on "s2t" or "t2s", and setPreview
     * runs its script detection only while this is "".
     */
    var lastConversionDirection = ""
    // preview
    var first10Pages = ""
    var convertedHtmlPageList = ArrayList<String>()
    /**
     * Raw bytes of each preview page, in the order listFiles returned them, decoded with
     * detectedEncoding only when shown and indexed by pageNum.
     */
    var previewHtmlFileList = ArrayList<ByteArray>()
    var scannerPosition = 0
    /**
     * Zero-based index into previewHtmlFileList; the upload functions reset it but setPreview does
     * not.
     */
    var pageNum = 0
    var stringList = ArrayList<String>()
    /**
     * Chosen by setPreview and then used both as the WebView base URL and as the tree that
     * deleteChmText walks.
     */
    var htmlRootFolder = ""

    // dialogfragment
    val dialogfragmentOpening = dialogfragment_opening()
    val dialogfragmentOpenFail = dialogfragment_open_fail()
    val dialogfragmentConvertcompleted = dialogfragment_convertcompleted()

    var chmFilePath = ""
    /**
     * The upload task reads the stored "accessKey" from this store.
     */
    val tinyDB = TinyDB(application.appContext)
    /**
     * Derived from convertedFilePath by appending "_encrypted".
     */
    var encryptedFilePath:String? = null
    var decryptedFilePath:String? = null
    var convertedFilePath:String? = null
    var htmlFilePath:String? = null
    /**
     * Detected from the first accepted HTML page only and then used to decode every preview page.
     */
    var detectedEncoding = ""

    val TAG = "convertCHM"

    /**
     * Non-blocking path: it clears preview state and lastConversionDirection, then starts the
     * upload task with the activity, binding and fragment manager so onPostExecute can go on to
     * download and preview. It returns as soon as the task starts, and the output file names below
     * are computed while the upload still runs.
     */
    fun uploadAndPreviewDocument(filePath: String , fm:FragmentManager, b: ActivityConvertFileBinding, activity: Activity){
        lastConversionDirection = ""
        previewHtmlFileList.clear()
        pageNum = 0
        u.deleteChmFolder()
        chmFilePath = filePath

        originalFileName =  filePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")

        // upload file
        uploadCHMFile().execute(chmFilePath,activity,b,fm)

        originalFileName =  chmFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")
        // For "abc.chm" the converted name keeps "abc" and becomes "abc_繁體.chm". A name without a
        // dot yields "", the missing-delimiter value, so the result is "_繁體.chm".
        traditionalFileName = ChineseConverter.convert(originalFileName, ConversionType.S2T, application.appContext)?.substringBeforeLast(".","") +"_繁體.chm"
        // Mirror of the line above for the T2S direction; compileCHM and downloadConvertedCHM pick
        // one of these two names by lastConversionDirection.
        simplifiedFileName = ChineseConverter.convert(originalFileName, ConversionType.T2S, application.appContext)?.substringBeforeLast(".","") +"_简体.chm"
    }

    /**
     * Blocking variant: get() waits for doInBackground to finish. It passes no activity, binding
     * or fragment manager, so onPostExecute neither downloads nor previews and shows no failure
     * dialog. It also leaves lastConversionDirection unchanged.
     */
    fun uploadDocument(filePath: String ){
        previewHtmlFileList.clear()
        pageNum = 0
        u.deleteChmFolder()
        chmFilePath = filePath

        originalFileName =  filePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")

        // upload file
        uploadCHMFile().execute(chmFilePath).get()

        originalFileName =  chmFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension = originalFileName.substringBeforeLast(".")
        traditionalFileName = ChineseConverter.convert(originalFileName, ConversionType.S2T, application.appContext)?.substringBeforeLast(".","") +"_繁體.chm"
        simplifiedFileName = ChineseConverter.convert(originalFileName, ConversionType.T2S, application.appContext)?.substringBeforeLast(".","") +"_简体.chm"
    }

    //region classes & interface
    class uploadCHMFile : AsyncTask<Any, String, String>() {

        var serverResponseMessage:String? = null
        /**
         * Stays "0" when the path is not a regular file or an exception fires before responseCode
         * is read; onPostExecute compares it with "200".
         */
        var uploadResponseCode = "0"
        var activity: Activity? = null
        lateinit var fm: FragmentManager
        lateinit var b: ActivityConvertFileBinding

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg objects: Any?): String {
            // Positional arguments: [0] is the path (any object, through toString), [1] the
            // Activity, [2] the binding and [3] the FragmentManager. getOrNull lets uploadDocument
            // pass the path alone.
            val uploadFilePath = objects[0].toString()
            val encodedFileName = URLEncoder.encode(uploadFilePath.substringAfterLast("/"), "utf-8") //支援中文
            if(objects.getOrNull(1)!=null){
                activity = objects[1] as Activity
            }
            if(objects.getOrNull(2)!=null){
                b = objects[2] as ActivityConvertFileBinding
            }
            if(objects.getOrNull(3)!=null){
                fm = objects[3] as FragmentManager
            }
            val uploadFile = File(uploadFilePath)
            if (uploadFile.isFile) {
                try {
                    val fileInputStream = FileInputStream(uploadFile)
                    // The stored key goes through u.getHash twice, and only the second result is
                    // sent as the key query parameter, next to u.id(...) as uuid.
                    val accessKey = tinyDB.getString("accessKey")
                    val hashedAccessKey = u.getHash(accessKey.toString())
                    val doubleHashedAccessKey = u.getHash(hashedAccessKey)
                    val serverURL = URL(g.conversionServer + "/ChineseConversion/previewCHM.php?uuid=" + u.id(application.appContext)+"&key="+doubleHashedAccessKey)
                    val connection = serverURL.openConnection() as HttpURLConnection
                    (connection as? HttpsURLConnection)?.setSSLSocketFactory(s.getSSLSocketFactory())
                    (connection as? HttpsURLConnection)?.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
                    // Both values are in milliseconds: 36000 * 1000 = 36,000,000 ms, which is ten
                    // hours.
                    connection.connectTimeout = 36000 * 1000
                    connection.readTimeout = 36000 * 1000
                    connection.doInput = true
                    connection.doOutput = true
                    connection.useCaches = false
                    connection.requestMethod = "POST"
                    connection.setRequestProperty("Connection", "Keep-Alive")
                    connection.setRequestProperty("ENCTYPE", "multipart/form-data")
                    // The boundary here must match boundaryString below. The body is a single
                    // part: an opening boundary, a disposition header carrying the URL-encoded
                    // name, a blank line, the raw file bytes, CRLF and then the closing boundary
                    // ending in "--".
                    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****")
                    connection.setRequestProperty("uploaded_file", uploadFilePath)
                    val outputStream = DataOutputStream(connection.outputStream)
                    val boundaryString = "*****"
                    outputStream.writeBytes("--$boundaryString\r\n")
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + encodedFileName + "\"\r\n")
                    outputStream.writeBytes("\r\n")
                    // Reads in chunks of at most 1 MiB. A 2.5 MiB file gives 1 MiB, 1 MiB and 0.5
                    // MiB; then available() is 0, read(buffer, 0, 0) returns 0 and the loop ends.
                    // An empty file never enters the loop.
                    var bytesToRead = Math.min(fileInputStream.available(), 1024 * 1024)
                    val buffer = ByteArray(bytesToRead)
                    var bytesRead = fileInputStream.read(buffer, 0, bytesToRead)
                    while (bytesRead > 0) {
                        outputStream.write(buffer, 0, bytesToRead)
                        bytesToRead = Math.min(fileInputStream.available(), 1024 * 1024)
                        bytesRead = fileInputStream.read(buffer, 0, bytesToRead)
                    }
                    outputStream.writeBytes("\r\n")
                    outputStream.writeBytes("--" + boundaryString + "--" + "\r\n")
                    // Reading responseCode sends the request and waits for the status. For an
                    // error status connection.inputStream throws, which the catch below absorbs,
                    // but by then uploadResponseCode already holds the code.
                    uploadResponseCode = connection.responseCode.toString()
                    serverResponseMessage = connection.responseMessage
                    val inputStream = connection.inputStream
                    val reader = BufferedReader(InputStreamReader(inputStream))
                    val result = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        result.append(line)
                    }
                    fileInputStream.close()
                    outputStream.flush()
                    outputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The same code also reaches onPostExecute as its parameter, but onPostExecute reads
            // the field instead.
            return uploadResponseCode
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(responseMessage: String?) {
            // A 200 without an activity, as from uploadDocument, ends here with no further work.
            if(uploadResponseCode=="200"){
                // Example: "/sdcard/My Book.chm" loses ".chm", is trimmed, has its spaces turned
                // into "_" and keeps the last segment, giving "My_Book.zip" under
                // Downloads/<u.id>/.
                val zipFileURL = URL(g.conversionServer + "/ChineseConversion/Downloads/" + u.id(application.appContext)+"/"+ chmFilePath.substringBeforeLast(".").trim().replace(" ", "_").substringAfterLast("/")+".zip") //下載壓縮檔
                // The coroutine runs off the main thread, so the download and extraction block it
                // rather than the UI; setPreview then hops back to the UI thread through
                // runOnUiThread for each view change.
                GlobalScope.launch {
                    if(activity!=null){
                        downloadZipAndExtract(zipFileURL) // run in background
                        setPreview(b, activity!!, fm)
                    }
                }
            }else if(::fm.isInitialized){ // uploadDocument passes no screen to tell
                (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                // The opening dialog found by tag is dismissed first, so the two dialogs are not
                // both shown.
                dialogfragmentOpenFail.show(fm, "")
                GlobalScope.launch { dismissOpenFailAfterDelay() }
            }
        }
    }
    // the open-fail notice goes after 3 s
    suspend fun dismissOpenFailAfterDelay() {
        // Suspends for 3000 ms without blocking a thread, then dismisses allowing state loss
        // because the screen may already have saved its state.
        delay(3000L)
        dialogfragmentOpenFail.dismissAllowingStateLoss()
    }
    //endregion

    //region convert file
    fun simplifiedOrTraditional():String{
        // Maps the tri-state isSimplified onto "SIMPLIFIED", "TRADITIONAL" or "UNKNOWN"; null
        // gives "UNKNOWN".
        if(isSimplified==true){
            //這份文件原為簡體
           return "SIMPLIFIED"
        }else if(isSimplified==false){
            //這份文件原為繁體
           return "TRADITIONAL"
        }else{
            //未知
           return "UNKNOWN"
        }
    }

    /**
     * Passes the direction and the base name to s.convertCHM and returns its result unchanged.
     * Only a result other than "error" records the direction for the later compile, download and
     * clear calls.
     */
    fun convert(direction:String):String{
        val result = s.convertCHM(direction, originalFileNameWithoutExtension)
        if(result!="error"){
            lastConversionDirection=direction
        }
        return result
    }

    fun save():String{
        return ""
    }

    /**
     * Does nothing while convertedFilePath is null; otherwise it passes the source and
     * "<path>_encrypted" to u.encryptFile and records that target path.
     */
    fun encryptConvertedFile(){
        if(convertedFilePath!=null){
            encryptedFilePath=convertedFilePath+"_encrypted"
            val originalFile = File("$convertedFilePath")
            val outputFile = File("$encryptedFilePath")
            u.encryptFile(originalFile,outputFile,application.appContext)
        }
    }

    fun decryptConvertedFile(){
    }

    /**
     * Does nothing while convertedFilePath is null. File.delete on a missing file returns false
     * rather than throwing.
     */
    fun deleteConvertedFile(){
        if(convertedFilePath!=null){
            val file = File("$convertedFilePath")
            file.delete()
        }
    }
    /**
     * Runs on the coroutine thread after extraction. It scans chm_unzip for the page folder, reads
     * the first HTML files into previewHtmlFileList, detects encoding and script from the first of
     * them, then on the UI thread sets up the WebView and the two page buttons. If no page was
     * found it shows the open-fail dialog and returns.
     */
    fun setPreview(b: ActivityConvertFileBinding, activity: Activity, fm: FragmentManager){

        previewHtmlFileList.clear()


        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        b.webview.setOnLongClickListener {
                v -> return@setOnLongClickListener true
        }
        b.webview.isLongClickable = false
        first10Pages = ""
        // Each htmlRootCheck counts the HTML and non-HTML files lying directly in one folder.
        val htmlRootCheckList = ArrayList<htmlRootCheck>()
        // counts for the files lying directly in the unzip folder
        val rootHrc = htmlRootCheck()
        // find root path
        File(g.appPath+"chm_unzip/").listFiles()?.also{ // chm folder (1st layer)
            // The scan covers top-level folders and their subfolders only. Files deeper than that
            // are not counted, and folders inside subfolders are skipped.
            for(file1 in it){
                htmlRootCheck().also {
                    val hrc = it
                    if(file1.isDirectory){ // is folder (1st layer)
                        hrc.folderPath = "${file1.path}"
                        hrc.htmlFileCount = 0
                        hrc.nonHtmlFileCount = 0
                        file1.listFiles()?.also{ // chm folder (2nd layer)
                            for(file2 in it){
                                htmlRootCheck().also {
                                    if(file2.isDirectory){
                                        val hrc2 = it
                                        hrc2.folderPath = "${file2.path}"
                                        hrc2.htmlFileCount = 0
                                        hrc2.nonHtmlFileCount = 0
                                        file2.listFiles()?.also{ // chm folder (3rd layer)
                                            for(file3 in it){
                                                if(!file3.isDirectory()){ // is file
                                                    // The extension is lowercased, so "HTM" and "Html"
                                                    // count as well; `or` evaluates all three
                                                    // comparisons.
                                                    if(file3.extension.lowercase().equals("html") or file3.extension.lowercase().equals("htm") or file3.extension.lowercase().equals("xhtml")){
                                                        hrc2.htmlFileCount ++
                                                    }else hrc2.nonHtmlFileCount ++
                                                }
                                            }
                                        }
                                        // A subfolder's entry is added before its parent's, and
                                        // this order matters because the selection below keeps the
                                        // last match.
                                        htmlRootCheckList.add(hrc2)
                                    }else{ // is file
                                        if(file2.extension.lowercase().equals("html") or file2.extension.lowercase().equals("htm") or file2.extension.lowercase().equals("xhtml")){
                                            hrc.htmlFileCount ++
                                        }else hrc.nonHtmlFileCount ++
                                    }
                                }
                            }
                        }
                        htmlRootCheckList.add(hrc)
                    }else{ // is file (1st layer)
                        if(file1.extension.lowercase().equals("html") or file1.extension.lowercase().equals("htm") or file1.extension.lowercase().equals("xhtml")){
                            // Set only when chm_unzip holds files directly; otherwise rootHrc
                            // keeps the folderPath "".
                            rootHrc.folderPath = "${file1.parent}"
                            rootHrc.htmlFileCount ++
                        }else{
                            rootHrc.folderPath = "${file1.parent}"
                            rootHrc.nonHtmlFileCount ++
                        }
                    }
                }
            }
        }
        // rootHrc always goes in last, so the list is never empty, which keeps maxBy from
        // throwing, and the root folder wins whenever it qualifies.
        htmlRootCheckList.add(rootHrc)
        // htmlRootFolder = the last folder with at least 5 html files that outnumber its other files, else the folder with the most html files
        htmlRootFolder = ""
        // Example: "book/html" with 12 htm and 2 gif qualifies because 12 >= 5 and 12 > 2, while
        // "book" with 3 htm and 1 css does not. The root folder, with no files, qualifies neither,
        // so "book/html" is chosen.
        for(hrc in htmlRootCheckList){
            if(hrc.nonHtmlFileCount!=0 ){
                if(hrc.htmlFileCount >= 5){
                    if(hrc.htmlFileCount>hrc.nonHtmlFileCount){
                        htmlRootFolder = hrc.folderPath
                    }
                }
            }else{
                if(hrc.htmlFileCount >= 5){
                    htmlRootFolder = hrc.folderPath
                }
            }
        }
        // Fallback when nothing qualifies: maxBy keeps the first entry with the highest HTML
        // count.
        if(htmlRootFolder == "") htmlRootFolder = htmlRootCheckList.maxBy { it.htmlFileCount }.folderPath
        // load up to the first 11 html files
        var readCount = 0
        File(htmlRootFolder).listFiles()?.also{
            htmlRootFiles ->
            for(htmlRootFile in htmlRootFiles){
                if(!htmlRootFile.isDirectory()){
                    if(htmlRootFile.extension.lowercase().equals("xhtml") or htmlRootFile.extension.lowercase().equals("html") or htmlRootFile.extension.lowercase().equals("htm")){
                        if(readCount<=10){
                            // The first accepted file alone decides the encoding and the script
                            // for the whole preview.
                            if(readCount==0){
                                // determine the encoding
                                detectedEncoding = detectEncoding(htmlRootFile)
                                // find out simplified or traditional
                                val htmlReadFile = htmlRootFile.readText(Charset.forName(detectedEncoding)).replace("\\p{ASCII}".toRegex(),"")
                                // The sample is the first 100 characters left after every ASCII
                                // character is stripped; a page with 30 such characters gives all
                                // 30.
                                val htmlReadFile100Characters = if(htmlReadFile.length>100){htmlReadFile.substring(0,100)}else htmlReadFile
                                // hide the button of the direction that does not apply
                                if(lastConversionDirection =="") {
                                    // The result is only tested with contains. A result holding
                                    // neither word leaves both buttons visible and isSimplified
                                    // unchanged.
                                    val detectedScript = s.simplifiedOrTraditional(htmlReadFile100Characters)
                                    when {
                                        detectedScript.contains("SIMPLIFIED") -> {
                                            // View changes must run on the UI thread, and
                                            // setPreview runs on the coroutine thread.
                                            activity.runOnUiThread { b.buttonT2S.visibility = View.GONE }
                                            isSimplified = true
                                        }
                                        detectedScript.contains("TRADITIONAL") -> {
                                            activity.runOnUiThread { b.buttonS2T.visibility = View.GONE }
                                            isSimplified = false
                                        }
                                    }
                                }
                            }
                            // The bytes are kept raw and decoded only when shown.
                            previewHtmlFileList.add(htmlRootFile.readBytes())
                            readCount++
                        }
                    }
                }
            }
        }
        if(previewHtmlFileList.isEmpty()){ // no page (or no book downloaded): the book did not open
            activity.runOnUiThread{
                (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                dialogfragmentOpenFail.show(fm, "")
            }
            GlobalScope.launch { dismissOpenFailAfterDelay() }
            return
        }
        activity.runOnUiThread{
            b.webview.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Every page load, including those from the next and previous buttons,
                    // dismisses the opening dialog when it finishes.
                    if(!fm.isDestroyed && dialogfragmentOpening.isAdded){
                        dialogfragmentOpening.dismiss()
                    }
                    (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                }
            })

            b.textPreviewOnly100Lines.visibility = View.VISIBLE
            b.textPreviewOnly100Lines.setText(R.string.preview_only_show_beginning)
            b.textPageNumber.visibility = View.VISIBLE
            // The label is 1-based, so pageNum 0 shows "第 1 部分".
            b.textPageNumber.text = "第 ${pageNum +1} 部分"
            b.webview.settings.blockNetworkImage = false
            b.webview.settings.javaScriptEnabled = false

            b.webview.settings.setAllowContentAccess(true)
            b.webview.settings.setAllowFileAccess(true)
            b.webview.settings.loadsImagesAutomatically =true
            b.webview.settings.allowFileAccessFromFileURLs = true
            b.webview.settings.allowUniversalAccessFromFileURLs = true
            b.webview.settings.domStorageEnabled = true
            b.webview.settings.mixedContentMode =WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            b.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            b.webview.visibility = View.VISIBLE
            b.textPreview.visibility = View.GONE
            b.webview.clearCache(true)

            // Relative images and links in the pages resolve against htmlRootFolder on disk; the
            // trailing slash makes the folder's last segment count as a directory.
            val baseURL = "file://$htmlRootFolder/"
            // Navigation is capped at min(size, 10) pages, which are indices 0 to 9.
            val pageCountLimit = if(previewHtmlFileList.size>10)10 else previewHtmlFileList.size
            // Shows previewHtmlFileList[pageNum], decoded with the encoding found for the first
            // page.
            b.webview.loadDataWithBaseURL(baseURL, String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)), "text/html", detectedEncoding, "")

            b.buttonNextPage.visibility = View.VISIBLE
            b.buttonNextPage.setOnClickListener{
                b.buttonLastPage.visibility = View.VISIBLE
                // Example: with 4 pages the limit is 4, so a tap at pageNum 3 only hides the next
                // button and loads nothing.
                if(pageNum<pageCountLimit-1){
                    b.buttonNextPage.visibility = View.VISIBLE
                    pageNum++
                    dialogfragmentOpening.show(fm, "")
                    GlobalScope.launch { //ui update need to be implemented in UI thread
                        loadNextPage(activity,b,baseURL)
                    }
                }else{
                    b.buttonNextPage.visibility = View.GONE
                }
            }

            b.buttonLastPage.setOnClickListener{
                b.buttonNextPage.visibility = View.VISIBLE
                // At page 0 a tap only hides the previous button; otherwise it steps back and
                // reloads.
                if(pageNum!=0){
                    b.buttonLastPage.visibility = View.VISIBLE
                    pageNum--
                    dialogfragmentOpening.show(fm, "")
                    GlobalScope.launch {
                        loadLastPage(activity,b,baseURL)
                    }
                }else{
                    b.buttonLastPage.visibility = View.GONE
                }
            }

        }
    }

    // shows preview part pageNum (set by the next / previous buttons)
    fun loadNextPage(activity: Activity, b: ActivityConvertFileBinding, baseURL: String) {
        // The buttons have already moved pageNum, so this just redraws the label and loads that
        // page on the UI thread.
        activity.runOnUiThread {
            b.textPageNumber.text = "第 ${pageNum +1} 部分"
            b.webview.loadDataWithBaseURL(baseURL, String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)), "text/html", detectedEncoding, "")
        }
    }

    /**
     * Same body as loadNextPage, because the previous button has already decremented pageNum.
     */
    fun loadLastPage(activity: Activity, b: ActivityConvertFileBinding, baseURL: String) = loadNextPage(activity, b, baseURL)

    /**
     * Splits the file into whitespace-separated tokens and groups them five at a time, each
     * followed by a space. "a b c d e f g" gives "a b c d e " and "f g ", and the catch ends a
     * short last block.
     */
    fun readHtmlPageIntoList(inputFile:File):ArrayList<String>{
        val htmlPageList = ArrayList<String>()
        val scanner = Scanner(inputFile)
        // save the html page content in aList
        while(scanner.hasNext()){
            var fiveWordBlock = ""
            for(j in 0..4){
                try{
                    fiveWordBlock+=(scanner.next()+" ")
                }catch (e:java.util.NoSuchElementException){
                    break
                }
            }
            htmlPageList.add(fiveWordBlock)
        }
        return htmlPageList
    }

    /**
     * Clears the old extraction and zip first, so a failed download cannot leave an earlier book
     * for setPreview to show.
     */
    fun downloadZipAndExtract(zipFileURL: URL) {
        u.deleteChmFolder()
        val zipFile = File(g.appPath+"chm.zip")
        zipFile.delete()

        val client = OkHttpClient.Builder().apply {
            // Each timeout is 2400 s, which is 40 minutes.
            connectTimeout(2400L, TimeUnit.SECONDS)
            callTimeout(2400L, TimeUnit.SECONDS)
            readTimeout(2400L, TimeUnit.SECONDS)
            writeTimeout(2400L, TimeUnit.SECONDS)
        }.build()

        val request = Request.Builder()
            .url(zipFileURL)
            .build()

        try {
            // apply runs on the Response, and the trailing close() releases it after the body has
            // been copied.
            client.newCall(request).execute().apply {
                val body = body
                val code = code
                // A non-2xx code or a null body writes no file. Because the old zip was deleted
                // above, extractAll then throws and the catch below absorbs it.
                if(code in 200 until 300){
                    if (body != null) {
                        val inputStream = body.byteStream()
                        FileOutputStream(zipFile).use { inputStream.copyTo(it, 1024) }
                    }
                }
            }.close()

            ZipFile(g.appPath+"chm.zip").extractAll(g.appPath+"chm_unzip/")
        } catch (e: Exception) { // no zip: setPreview finds no page and shows the open-fail notice
            e.printStackTrace()
        }
    }

    fun detectEncoding(file:File):String{
        // UniversalDetector.detectCharset returns null when it cannot decide, and then "UTF-8" is
        // used.
        return UniversalDetector.detectCharset(file) ?: "UTF-8"
    }

    /**
     * Per-folder tally used only by setPreview's page-folder selection; the counts start at 0 and
     * folderPath at "".
     */
    class htmlRootCheck{
        var folderPath = ""
        var htmlFileCount = 0
        var nonHtmlFileCount = 0
    }

    /**
     * Walks the whole tree under htmlRootFolder, subfolders included, deleting only html, xhtml
     * and htm files so that images and other resources stay.
     */
    fun deleteChmText(){
        File(htmlRootFolder).walkTopDown().forEach {
            if(it.extension.lowercase().equals("html") or it.extension.lowercase().equals("xhtml") or it.extension.lowercase().equals("htm")){
                it.delete()
            }
        }
    }

    /**
     * Returns "error" unless lastConversionDirection is "s2t" or "t2s"; in those cases it passes
     * s.compileCHM the matching output name and the base name.
     */
    fun compileCHM():String{
        var success = "error"
        if(lastConversionDirection == "s2t"){
            success = s.compileCHM(traditionalFileName, originalFileNameWithoutExtension)
        }
        if(lastConversionDirection == "t2s"){
            success = s.compileCHM(simplifiedFileName, originalFileNameWithoutExtension)
        }
        return success
    }

    /**
     * If lastConversionDirection is neither "s2t" nor "t2s", reading the unset lateinit local
     * throws UninitializedPropertyAccessException.
     */
    fun downloadConvertedCHM():File{
        lateinit var downloadedChmFile:File
        if(lastConversionDirection == "s2t"){
            downloadedChmFile = s.downloadConvertedCHM(URL(g.conversionServer + "/ChineseConversion/Downloads/" + u.id(application.appContext)+"/"+ traditionalFileName))
        }
        if(lastConversionDirection == "t2s"){
            downloadedChmFile = s.downloadConvertedCHM(URL(g.conversionServer + "/ChineseConversion/Downloads/" + u.id(application.appContext)+"/"+ simplifiedFileName))
        }
        return downloadedChmFile
    }

    /**
     * Does nothing unless lastConversionDirection is "s2t" or "t2s"; it passes
     * s.clearConvertedFromServer the base name and the output name for that direction.
     */
    fun clearConvertedFromServer(){
        if(lastConversionDirection == "s2t"){
            s.clearConvertedFromServer(originalFileNameWithoutExtension, traditionalFileName)
        }
        if(lastConversionDirection == "t2s"){
            s.clearConvertedFromServer(originalFileNameWithoutExtension, simplifiedFileName)
        }
    }
}
//endregion
