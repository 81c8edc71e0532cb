/*
 * Converts an EPUB between simplified and traditional Chinese and previews its pages, keeping all
 * working state in this singleton's mutable fields. loadDocument unzips the book into epub_unzip,
 * derives both output names and sets htmlRootFolder and detectedEncoding, which later steps read.
 * convert rewrites each HTML page in place through ChineseConverter. save zips the unzipped tree
 * into the output file and removes the working folder, and the encrypt, decrypt and delete calls
 * act on the path save recorded. setPreview loads the first pages into previewHtmlFileList and
 * pages through them in a WebView, posting work back to the UI thread.
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.databinding.ActivityConvertFileBinding
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import java.nio.charset.Charset
import java.util.NoSuchElementException
import java.util.Scanner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel

object ConvertEPUB {
    /**
     * Set only after a conversion succeeds; save and decryptConvertedFile use it to pick the
     * traditional or simplified output name.
     */
    var lastConversionDirection: ConversionType? = null
    var originalFileName: String? = null
    var simplifiedFileName: String? = null
    var traditionalFileName: String? = null

    var convertedFilePath: String? = null
    var encryptedFilePath: String? = null
    var decryptedFilePath: String? = null

    var first10Pages: String = ""

    var pageNum: Int = 0
    var scannerPosition: Int = 0
    var fileType: String? = null
    var htmlFilePath: String? = null
    /**
     * Holds raw page bytes for the preview; loadDocument clears it, while setPreview and
     * extractHtml only append to it.
     */
    var convertedHtmlPageList: ArrayList<String> = ArrayList()
    var previewHtmlFileList: ArrayList<ByteArray> = ArrayList()

    /**
     * Overwritten by convert with the chunks of the page currently being converted.
     */
    var stringList: ArrayList<String> = ArrayList()
    var htmlRootFolder: String = ""

    /**
     * Single shared instances, so every preview call shows and dismisses the same dialog objects.
     */
    val dialogfragmentOpening = dialogfragment_opening()
    val dialogfragmentConvertcompleted = dialogfragment_convertcompleted()
    val dialogfragmentOpenFail = dialogfragment_open_fail()

    var detectedEncoding : String? = ""
    fun loadDocument(filePath: String) {
        previewHtmlFileList.clear()
        pageNum = 0

        // Clears the previous book first so that old pages cannot be mixed into this one's folder.
        u.deleteEpubFolder()
        originalFileName = filePath.substringAfterLast("/")
        ZipFile(filePath).extractAll(g.appPath + "epub_unzip/")
        // For "book.epub", substringBeforeLast drops ".epub" and the result is "book_繁體.epub"; a
        // name with no dot yields just "_繁體.epub".
        traditionalFileName =
            "${ChineseConverter.convert(originalFileName,ConversionType.S2T,application.appContext)?.substringBeforeLast(".","")}_繁體.epub"
        simplifiedFileName =
            "${ChineseConverter.convert(originalFileName,ConversionType.T2S,application.appContext)?.substringBeforeLast(".","")}_简体.epub"
        val epubFolder = File(g.appPath + "epub_unzip/")
        // Walks the whole tree, so htmlRootFolder ends up as the parent of the last html or xhtml
        // file in walk order.
        epubFolder.walkTopDown().forEach { file ->
            if (file.extension.equals("html") or (file.extension.equals("xhtml"))) {
                htmlRootFolder = file.parent.toString()
            }
        }

        val htmlPages = File(htmlRootFolder)
        var successfullyOpenedFiles = 0
        if (htmlPages.listFiles() != null)
            for (file in htmlPages.listFiles()) {
                // Only pages over 1000 bytes count, and at most two are taken; the encoding comes
                // from the first such page alone.
                if (!file.isDirectory() && (file.extension.equals("xhtml") or file.extension.equals("html")) && (file.length() > 1000L)&& successfullyOpenedFiles <= 1) {
                    if (successfullyOpenedFiles == 0) {
                        detectedEncoding = u.detectEncoding(file)
                        // Throws when no encoding is found, leaving the caller to report the
                        // failure; if no page qualifies, detectedEncoding keeps its previous
                        // value.
                        if ((detectedEncoding == null) or (detectedEncoding =="")) {
                            throw Exception()
                        }
                        Log.e("detectedEncoding", detectedEncoding!!)
                    }
                    successfullyOpenedFiles++

                }
            }
     }

    /**
     * Takes a sample from the first HTML page in listFiles order and returns the answer of
     * s.simplifiedOrTraditional for it.
     */
    fun simplifiedOrTraditional(): String {
        val htmlPages = File(htmlRootFolder)
        var firstHtmlPage = ""
        var readPages = 0

        if (htmlPages.listFiles() != null)
            for (file in htmlPages.listFiles()) {
                if (!file.isDirectory()) {
                    if ((file.extension.equals("xhtml") or file.extension.equals("html")) && readPages == 0) {

                        // Removing every ASCII character strips the markup and Latin text, so the
                        // sample holds mostly Chinese characters.
                        firstHtmlPage = file.readText(Charset.forName(u.detectEncoding(file)))
                            .replace(Regex("\\p{ASCII}"), "")

                        // Caps the sample at 100 characters; a 250-character result keeps only its
                        // first 100.
                        if (firstHtmlPage.length > 100) {
                            firstHtmlPage = firstHtmlPage.substring(0, 100)
                        }
                        readPages++
                    }
                }
            }
        return s.simplifiedOrTraditional(firstHtmlPage)
    }

    /**
     * Returns "success" or "error". Any exception, including a missing encoding, gives "error",
     * and pages already rewritten before the failure stay converted.
     */
    fun convert(direction: ConversionType): String {
        try {
            val htmlPages = File(htmlRootFolder)

            if (htmlPages.listFiles() != null)
                for (file in htmlPages.listFiles()) {
                    if (!file.isDirectory()) {
                        if (file.extension.equals("xhtml") or file.extension.equals("html")) {

                            // The page is split into whitespace tokens, so its original line
                            // breaks and runs of spaces come back as single spaces.
                            stringList = readHtmlPageIntoList(file)
                            val convertedStringList = ArrayList<String>()
                            for (string in stringList) {
                                convertedStringList.add(
                                    ChineseConverter.convert(
                                        string,
                                        direction,
                                        application.appContext
                                    )
                                )
                            }

                            val fileName = file.name
                            // The original is deleted before writing, so each appendText call
                            // builds the new page from an empty file of the same name.
                            file.delete()

                            for (i in convertedStringList) {
                                // Writes in detectedEncoding, the same charset the page was read
                                // with, so the file's declared encoding still matches.
                                File(htmlRootFolder + "/" + fileName).appendText(i, Charset.forName(detectedEncoding))
                            }
                        }
                    }

                }
            lastConversionDirection = direction
            return "success"
        } catch (e: Exception) {
            return "error"
        }
    }

    /**
     * Zips the top level of epub_unzip into the output file, adding loose files first and then
     * each folder whole, and returns the new path.
     */
    fun save(): String {
        var files = ArrayList<File>()
        var folders = ArrayList<File>()
        val entries = File(g.appPath + "/epub_unzip/").listFiles()
        if (entries != null)
            for (i in entries) {

                if (i.isDirectory) {
                    folders.add(i)
                } else {
                    files.add(i)
                }
            }

        // With no successful conversion yet, the name is empty and the archive is written directly
        // under the app path.
        val fileName: String =
            if (lastConversionDirection == ConversionType.S2T) {
                traditionalFileName.toString()
            } else if (lastConversionDirection == ConversionType.T2S) {
                simplifiedFileName.toString()
            } else {
                ""
            }

        var zipParameters = ZipParameters()
        zipParameters.compressionLevel = CompressionLevel.MAXIMUM
        ZipFile(g.appPath + "/" + fileName).addFiles(files, zipParameters)

        if (!folders.isEmpty()) {
            for (i in folders)
                ZipFile(g.appPath + "/" + fileName).addFolder(i, zipParameters)
        }

        convertedFilePath = g.appPath + "/" + fileName
        // The working folder is removed once the archive exists, so loadDocument must run again
        // before another convert or save.
        u.deleteEpubFolder()
        return convertedFilePath!!
    }

    fun encryptConvertedFile() {
        // Does nothing until save has set convertedFilePath.
        if (convertedFilePath != null) {
            encryptedFilePath = "${convertedFilePath}_encrypted"
            u.encryptFile(File(convertedFilePath.toString()), File(encryptedFilePath.toString()),application.appContext)
        }
    }

    /**
     * When no encrypted file or no direction is set, no branch runs and the previous
     * decryptedFilePath is returned, or a File named "null" if none was ever set.
     */
    fun decryptConvertedFile() : File {
        if (encryptedFilePath != null) {
            if (lastConversionDirection == ConversionType.S2T) {
                // The decrypted copy goes to the app's external files folder under the same name
                // save chose.
                decryptedFilePath = "${application.appContext.getExternalFilesDir(null)}/${traditionalFileName}"
                u.decryptFile(File(encryptedFilePath.toString()), File(decryptedFilePath.toString()),application.appContext)
            } else if (lastConversionDirection == ConversionType.T2S) {
                decryptedFilePath ="${application.appContext.getExternalFilesDir(null)}/${simplifiedFileName}"
                u.decryptFile(File(encryptedFilePath.toString()), File(decryptedFilePath.toString()),application.appContext)
            }
        }
        return File(decryptedFilePath.toString())
    }

    fun deleteConvertedFile() {
        if (convertedFilePath != null) {
            File(convertedFilePath.toString()).delete()
        }
    }

    fun setPreview(b: ActivityConvertFileBinding, activity: Activity, fm: FragmentManager) {
        b.webview.setOnLongClickListener {

            return@setOnLongClickListener true
        }
        // Together with the listener above, this keeps long presses from reaching the WebView.
        b.webview.setLongClickable(false)

        first10Pages =""
        // Stays null when the folder has no html or xhtml page, which later selects the
        // open-failure branch.
        detectedEncoding = null // set from the first page found, if any
        var successfullyOpenedFiles = 0
        val htmlFolder =File(htmlRootFolder)
        if (htmlFolder.listFiles() != null)
            for (file in htmlFolder.listFiles()) {
            // The counter check lets up to eleven pages in, taken in listFiles order.
            if (!file.isDirectory() && (file.extension.equals("xhtml") or file.extension.equals("html")) && successfullyOpenedFiles <=10) {
                if (successfullyOpenedFiles == 0) {
                    detectedEncoding = u.detectEncoding(file)

                }

                previewHtmlFileList.add(file.readBytes())
                successfullyOpenedFiles++
            }
        }
        activity.runOnUiThread {
            b.textSupportedFileTypes.visibility = View.GONE
            b.buttonSelectFile.visibility = View.GONE
            b.framePreview.visibility =  View.VISIBLE

            b.textSupportedFileTypes.visibility = View.GONE

            // Each finished page load closes the opening dialog, by reference and by tag, and
            // starts the delayed close of the conversion-complete dialog.
            b.webview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (dialogfragmentOpening.isAdded) {
                        dialogfragmentOpening.dismissAllowingStateLoss()
                    }
                    (fm.findFragmentByTag("opening") as? DialogFragment)?.dismissAllowingStateLoss()
                    GlobalScope.launch {
                        dismissConvertCompletedAfterDelay()
                    }
                }
            }

            b.textPreviewOnly100Lines.visibility = View.VISIBLE
            b.textPreviewOnly100Lines.setText(R.string.preview_only_show_beginning)
            b.textPageNumber.visibility = View.VISIBLE
            b.textPageNumber.text = application.appContext.resources.getString(
                R.string.part_n,
                pageNum + 1
            )

            b.webview.settings.blockNetworkImage = false
            // Scripts are off and file URLs cannot reach other origins, while plain file access
            // stays on so local images and stylesheets load.
            b.webview.settings.javaScriptEnabled = false
            b.webview.settings.allowContentAccess = true
            b.webview.settings.allowFileAccess = true
            b.webview.settings.loadsImagesAutomatically = true
            b.webview.settings.allowFileAccessFromFileURLs = false
            b.webview.settings.allowUniversalAccessFromFileURLs = false
            b.webview.settings.domStorageEnabled =true
            b.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            b.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            b.webview.visibility = View.VISIBLE
            b.textPreview.visibility = View.GONE
            b.webview.clearCache(true)
            // Relative links in the page, such as images and CSS, resolve against the book's HTML
            // folder.
            val baseUrl = "file://$htmlRootFolder/"
            if (detectedEncoding != null) {
                b.webview.loadDataWithBaseURL(
                    baseUrl,
                    String(previewHtmlFileList[pageNum],Charset.forName(detectedEncoding)),
                    "text/html",
                    detectedEncoding,
                    ""
                )
                b.buttonNextPage.visibility = View.VISIBLE
                b.buttonNextPage.setOnClickListener {
                    // Stops at the last loaded page or at index 9, so at most ten pages are shown;
                    // with three pages pageNum goes 0, 1, 2, and the next press hides the button.
                    if (pageNum < previewHtmlFileList.size-1 && pageNum < 9) {
                        b.buttonNextPage.visibility = View.VISIBLE
                        pageNum += 1

                        // The dialog is shown before loading and is closed again by
                        // onPageFinished.
                        dialogfragmentOpening.show(fm, "")
                        GlobalScope.launch {
                            loadNextPreviewPage(activity, b, baseUrl)
                        }
                    } else {
                        b.buttonNextPage.visibility = View.GONE
                    }
                }

            } else {
                // Closes a visible opening dialog before reporting the failure so the two do not
                // overlap.
                if (fm.findFragmentByTag("opening") != null) {
                    val fragment = fm.findFragmentByTag("opening")
                    val dialog = fragment as DialogFragment
                    if (dialog.isVisible()) {
                        dialog.dismissAllowingStateLoss()

                    }
                }
                dialogfragmentOpenFail.show(fm,"open fail")
                GlobalScope.launch {
                    dismissOpenFailAfterDelay()
                }
            }
            // Going back from page 0 only hides the button; otherwise pageNum drops by one and
            // that page is reloaded.
            b.buttonLastPage.setOnClickListener {
                if (pageNum != 0) {
                    b.buttonLastPage.visibility = View.VISIBLE
                    pageNum -= 1

                    dialogfragmentOpening.show(fm, "")
                    GlobalScope.launch {
                        loadLastPreviewPage(activity, b,  baseUrl)
                    }
                } else {
                    b.buttonLastPage.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Runs from a coroutine but touches views, so it posts its work to the UI thread; it also
     * reveals the back button, since a previous page now exists.
     */
    private fun loadNextPreviewPage(activity: Activity, b: ActivityConvertFileBinding, baseUrl: String) {
        activity.runOnUiThread {
            b.textPageNumber.text = application.appContext.resources.getString(R.string.part_n, pageNum + 1)
            b.buttonLastPage.visibility = View.VISIBLE
            b.webview.loadDataWithBaseURL(
                baseUrl,
                String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)),
                "text/html",
                detectedEncoding,
                ""
            )
        }
    }

    /**
     * Mirror of loadNextPreviewPage, revealing the next button instead, because a later page now
     * exists.
     */
    private fun loadLastPreviewPage(activity: Activity, b: ActivityConvertFileBinding, baseUrl: String) {
        activity.runOnUiThread {
            b.textPageNumber.text = application.appContext.resources.getString(R.string.part_n, pageNum + 1)
            b.buttonNextPage.visibility = View.VISIBLE
            b.webview.loadDataWithBaseURL(
                baseUrl,
                String(previewHtmlFileList[pageNum], Charset.forName(detectedEncoding)),
                "text/html",
                detectedEncoding,
                ""
            )
        }
    }

    private suspend fun dismissOpenFailAfterDelay() {
        // Leaves the failure dialog on screen for three seconds.
        delay(3000)
        dialogfragmentOpenFail.dismissAllowingStateLoss()
    }

    /**
     * Walks htmlRootFolder recursively and also removes htm files, which the other methods do not
     * read.
     */
    fun deleteEpubText() {
        File(htmlRootFolder).walkTopDown().forEach { textFile ->
            if (textFile.extension.equals("html") or textFile.extension.equals("xhtml") or textFile.extension.equals("htm")) {
                textFile.delete()
            }
        }
    }

    // Splits the page into chunks of up to five whitespace-separated tokens
    fun readHtmlPageIntoList(f: File): ArrayList<String> {
        var array = arrayListOf<String>()
        val fileReader = Scanner(f, detectedEncoding!!) // the book's encoding, which convert writes back
        // Every token gets one trailing space; twelve tokens give "a b c d e ", "f g h i j " and
        // "k l ".
        while (fileReader.hasNext()) {
            var string = ""
            for (i in 0..4) {
                try {
                    string+= "${fileReader.next()} "
                } catch (e : NoSuchElementException) {
                    break
                }
            }
            array.add(string)
        }
        fileReader.close()

        return array
    }

    private suspend fun dismissConvertCompletedAfterDelay() {
        // Closes the conversion-complete dialog three seconds after a page finishes loading.
        delay(3000)
        dialogfragmentConvertcompleted.dismissAllowingStateLoss()

    }

    /**
     * Reads from a fixed OEBPS folder rather than htmlRootFolder and appends up to eleven pages
     * without clearing earlier ones.
     */
    fun extractHtml() {
        val epubFolder = File("${g.appPath}/epub_unzip/OEBPS")
        var successfullyOpenedFiles = 0
        if (epubFolder.listFiles() != null)
            for (file in epubFolder.listFiles()) {
                if (!file.isDirectory() && (file.extension.equals("xhtml") or file.extension.equals("html"))&& successfullyOpenedFiles <=10) {
                    previewHtmlFileList.add(file.readBytes())
                    successfullyOpenedFiles++
                }
            }
    }
}
