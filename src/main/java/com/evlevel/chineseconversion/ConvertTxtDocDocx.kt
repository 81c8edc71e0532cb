/*
 * Loads a .txt, .doc or .docx file into shared state held by one singleton, converts its Chinese
 * text between Simplified and Traditional with OpenCC, and saves, previews, encrypts or deletes
 * the result. A load method comes first: it records the source path and extension, clears the
 * conversion state and derives both target names; for doc/docx, generateHtmlFilePath must run
 * before setPreview can render. Word files are converted inside the in-memory Aspose Document and
 * written only by save, while text files are converted line by line straight to a file. The
 * extension picks the branch in every method, and lastConversionDirection records which way, if
 * any, a conversion ran.
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.aspose.words.Document
import com.aspose.words.FindReplaceOptions
import com.aspose.words.License
import com.aspose.words.NodeType
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.databinding.ActivityConvertFileBinding
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ConvertTxtDocDocx {

    /**
     * The parsed doc/docx that simplifiedOrTraditional reads, convert edits in place, and save and
     * setPreview write out; it is not reloaded between conversions.
     */
    var originalDocument: Document? = null
    var originalFileName: String? = null
    var originalFilePath: String = ""
    /**
     * Fixed destination for documents opened by Uri; each such load overwrites the previous copy.
     */
    var copiedFilePath: String = g.appPath + "/copiedFile"
    /**
     * Set only by loadOriginalTXT; the txt branches of convert and setPreview read the source from
     * here.
     */
    var txtFilePath: String = ""
    var inputStream: InputStream? = null
    var previewFilePath: String? = null
    /**
     * Null after any load, meaning nothing has been converted yet; save, decryptConvertedFile and
     * setPreview branch on it.
     */
    var lastConversionDirection: ConversionType? = null
    var convertedFilePath: String? = null
    var decryptedFilePath: String? = null
    var encryptedFilePath: String? = null
    /**
     * Stays null after a load until generateHtmlFilePath runs for a doc/docx file.
     */
    var htmlFilePath: String? = null
    var detectedEncoding: String? = null

    var fileType: String? = null
    /**
     * Text after the last dot of the file name, compared in lower case everywhere to choose the
     * txt or doc/docx branch.
     */
    var fileExtension: String? = null
    var traditionalFileName: String? = null
    var simplifiedFileName: String? = null

    /**
     * Created once with the object and reused for every completed conversion shown by setPreview.
     */
    val dialogfragmentConvertcompleted =
        dialogfragment_convertcompleted()

    /**
     * For doc/docx only, clears every directory in the external files dir, then builds 40 random
     * 10-character file names and 4 directory names from a 62-character pool. The preview path is
     * directory 1 plus file 1; other extensions return the current htmlFilePath unchanged, which
     * is null after a load.
     */
    fun generateHtmlFilePath(): String? {
        Log.e("generateHtmlFilePath", "called")
        if (fileExtension?.lowercase() == "doc" ||
            fileExtension?.lowercase() == "docx"
        ) {
            val allowedCharPool: List<Char> =
                ('a'..'z') + ('A'..'Z') + ('0'..'9')

            //remove directories in the external files directory
            for (i in application.appContext.getExternalFilesDir(null)?.listFiles() ?: emptyArray()) {
                if (i.isDirectory) {
                    i.deleteRecursively()
                }
            }

            //random string file name
            var fileNameArray = ArrayList<String>()
            var randomFileName = 1..10
            var randomDirectoryName = 1..10
            var directoryNameArray = ArrayList<String>()
            for (i in 0..39) {
                var rString = randomFileName
                    .map { kotlin.random.Random.nextInt(0, allowedCharPool.size) }
                    .map(allowedCharPool::get)
                    .joinToString("")
                fileNameArray.add(rString)
            }

            //random string directory name
            for (i in 0..3) {
                var rString = randomDirectoryName
                    .map { kotlin.random.Random.nextInt(0, allowedCharPool.size) }
                    .map(allowedCharPool::get)
                    .joinToString("")
                directoryNameArray.add(rString)
            }

            //html file path
            htmlFilePath =
                "${application.appContext.getExternalFilesDir(null)}" +
                        "/${directoryNameArray.get(1)}/${fileNameArray.get(1)}.html"

            //create dummy html files
            for (i in 0..3) {
                // Start simplifies to i*10+1 and end to i*10+9, so i=0 writes files 1..9 into
                // directory 0, i=1 writes 11..19 into directory 1, and so on; indices 0, 10, 20
                // and 30 are never written. The preview path directory 1 with file 1 therefore
                // gets no filler file and is first created when setPreview saves to it.
                var fileStartIndex = (i + 1) * 10 - 9
                var fileEndIndex = i * 10 + 9

                for (k in fileStartIndex..fileEndIndex) {
                    var dummyFile = File(
                        "${application.appContext.getExternalFilesDir(null)}" +
                                "/${directoryNameArray.get(i)}/${fileNameArray.get(k)}.html"
                    )

                    // Each filler holds between 1000 and 190000 random characters, the range being
                    // inclusive.
                    var dummyString = (1..(1000..190000).random(Random))
                        .map { kotlin.random.Random.nextInt(0, allowedCharPool.size) }
                        .map(allowedCharPool::get)
                        .joinToString("")

                    // Creates the random directory on the first file written to it.
                    dummyFile.parentFile?.mkdirs()
                    dummyFile.createNewFile()
                    dummyFile.writeText(dummyString)
                }
            }

            return htmlFilePath
        } else {
            return htmlFilePath
        }
    }

    fun initLicense(context: Context) {
        // The license must be applied before Aspose documents are loaded or saved to take effect.
        val inputStream = context.resources.openRawResource(R.raw.asposelicense)
        val license = License()
        license.setLicense(inputStream)
    }

    fun loadOriginalDocument(uri: Uri, context: Context) {
        Log.e("loadOriginalDocument", "called")
        // The !! throws if the resolver returns no stream for the Uri.
        inputStream = context.contentResolver.openInputStream(uri)!!
        //copy original file to copiedFilePath
        var outputStream: OutputStream = FileOutputStream(File(copiedFilePath))
        // use closes both streams after the copy, so the Document is parsed from the local copy
        // rather than the Uri.
        inputStream!!.use { input -> outputStream.use { input.copyTo(it) } }
        originalDocument = Document(copiedFilePath)
        // a picked document's uri ends in its id: its name is the provider's display name
        originalFileName = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.path?.substringAfterLast("/", "")
        originalFilePath = copiedFilePath
        // Clearing these three makes a freshly loaded file look unconverted and unrendered to save
        // and setPreview.
        lastConversionDirection = null
        convertedFilePath = null
        htmlFilePath = null
        // With no dot in the name, substringAfterLast returns the whole name, so "notes" yields
        // extension "notes".
        fileExtension = originalFileName?.substringAfterLast(".")
        // The name itself is converted, then the last extension is cut and a marker plus the
        // extension appended: "report.docx" becomes "report_繁體.docx", while "notes" becomes
        // "_繁體.notes" because substringBeforeLast returns the empty default when no dot is found.
        traditionalFileName = ChineseConverter.convert(
            originalFileName, ConversionType.S2T, application.appContext
        )?.substringBeforeLast(".", "") + "_繁體." +
                (originalFileName?.substringAfterLast("."))

        simplifiedFileName = ChineseConverter.convert(
            originalFileName, ConversionType.T2S, application.appContext
        )?.substringBeforeLast(".", "") + "_简体." +
                (originalFileName?.substringAfterLast("."))
    }

    /**
     * Same reset and name derivation as the Uri overload, but parses the given path directly
     * without copying, and takes the name from the path.
     */
    fun loadOriginalDocument(filePath: String, context: Context) {
        Log.e("loadOriginalDocument string", "called")
        originalDocument = Document(filePath)
        originalFileName = filePath.substringAfterLast("/", "")
        originalFilePath = filePath
        lastConversionDirection = null
        convertedFilePath = null
        htmlFilePath = null
        fileExtension = originalFileName?.substringAfterLast(".")
        traditionalFileName = ChineseConverter.convert(
            originalFileName, ConversionType.S2T, application.appContext
        )?.substringBeforeLast(".", "") + "_繁體." +
                (originalFileName?.substringAfterLast("."))

        simplifiedFileName = ChineseConverter.convert(
            originalFileName, ConversionType.T2S, application.appContext
        )?.substringBeforeLast(".", "") + "_简体." +
                (originalFileName?.substringAfterLast("."))
    }

    /**
     * Records a text file without reading it; its contents are read later by
     * simplifiedOrTraditional, convert and setPreview.
     */
    fun loadOriginalTXT(filePath: String, context: Context) {
        Log.e("loadOriginalTXT", "called")
        txtFilePath = filePath
        originalFileName = txtFilePath.substringAfterLast("/", "")
        originalFilePath = txtFilePath
        lastConversionDirection = null
        convertedFilePath = null
        htmlFilePath = null
        fileExtension = originalFileName?.substringAfterLast(".")

        traditionalFileName = ChineseConverter.convert(
            originalFileName, ConversionType.S2T, application.appContext
        )?.substringBeforeLast(".", "") + "_繁體." +
                (originalFileName?.substringAfterLast("."))

        simplifiedFileName = ChineseConverter.convert(
            originalFileName, ConversionType.T2S, application.appContext
        )?.substringBeforeLast(".", "") + "_简体." +
                (originalFileName?.substringAfterLast("."))
    }

    /**
     * Builds a sample from the first 100 paragraphs of a Word document, or from every line of a
     * text file joined without separators, strips all ASCII, keeps at most 100 characters and
     * passes that sample to s.simplifiedOrTraditional. Other extensions pass an empty sample.
     */
    fun simplifiedOrTraditional(): String {
        //collect text, keep at most 100 characters and return simplified or traditional
        var foundSimplifiedOrTraditional = ""

        if (fileExtension?.lowercase() == "doc" ||
            fileExtension?.lowercase() == "docx"
        ) {
            var allParagraphs = originalDocument?.getChildNodes(NodeType.PARAGRAPH, true)
            if (allParagraphs != null) {
                for (i in 0..99) {
                    // The loop relies on get returning null past the last paragraph to stop early
                    // in documents with fewer than 100 paragraphs.
                    if (allParagraphs.get(i) != null) {
                        foundSimplifiedOrTraditional += allParagraphs.get(i).text
                    } else {
                        break
                    }
                }
            }
        } else if (fileExtension?.lowercase() == "txt") {
            // The encoding is stored in the shared field and used here to read the whole file.
            detectedEncoding = u.detectEncoding(File(originalFilePath))
            detectedEncoding?.let { Log.e("encoding", it) }
            File(originalFilePath).forEachLine(
                Charset.forName(detectedEncoding)
            ) {
                foundSimplifiedOrTraditional += it
            }
        }

        // Removing ASCII keeps only non-ASCII characters such as Chinese, so Latin text, digits
        // and spacing do not use up the 100-character sample.
        foundSimplifiedOrTraditional = foundSimplifiedOrTraditional.replace("\\p{ASCII}".toRegex(), "")

        if (foundSimplifiedOrTraditional.length > 100) {
            foundSimplifiedOrTraditional =
                foundSimplifiedOrTraditional.substring(0, 100)
        }

        return s.simplifiedOrTraditional(foundSimplifiedOrTraditional)
    }

    @Throws(FileNotFoundException::class)
    fun convert(direction: ConversionType, context: Context): String {
        var numLines = 0

        if (fileExtension?.lowercase() == "doc" ||
            fileExtension?.lowercase() == "docx"
        ) {
            var allParagraphs = originalDocument?.getChildNodes(NodeType.PARAGRAPH, true)
            if (allParagraphs != null) {
                // Walks every paragraph until get returns null; numLines is used here as the
                // paragraph index.
                while (allParagraphs.get(numLines) != null) {
                    var oldValue = allParagraphs.get(numLines).text
                    var newValue = ChineseConverter.convert(
                        oldValue, direction, context
                    )
                    // Replacement is confined to this paragraph's range, so identical text in
                    // other paragraphs is not touched by this step.
                    allParagraphs.get(numLines).range.replace(
                        oldValue, newValue,
                        FindReplaceOptions()
                    )
                    numLines += 1
                }

            }
            lastConversionDirection = direction
            return "success"
        } else if (fileExtension?.lowercase() == "txt") {

            // Only T2S and S2T choose a target name; the simplified target goes with T2S and the
            // traditional one with S2T.
            if (direction == ConversionType.T2S) {
                convertedFilePath = g.appPath + simplifiedFileName
            } else if (direction == ConversionType.S2T) {
                convertedFilePath = g.appPath + traditionalFileName
            }

            detectedEncoding = u.detectEncoding(File(txtFilePath))

            val file = File(convertedFilePath)
            convertedFilePath?.let { Log.e("convertedFilePath", it) }
            var sb = StringBuilder()
            detectedEncoding?.let { Log.e("encoding", it) }
            // Each converted line is followed by "\n", so the output always ends with a newline
            // and uses "\n" whatever line endings the source had.
            File(txtFilePath).forEachLine(
                Charset.forName(detectedEncoding)
            ) {
                sb.append(
                    ChineseConverter.convert(
                        it, direction, context
                    )
                )
                    .append("\n")
            }
            // writeText uses UTF-8 by default, so the output may differ in encoding from the
            // source; setPreview detects it again before reading.
            file.writeText(sb.toString())

            convertedFilePath = file.absolutePath
        }

        lastConversionDirection = direction
        Log.e("convert", "convertedFilePath=" + convertedFilePath)
        return convertedFilePath.toString()
    }

    /**
     * For doc/docx, convert must have run first: the !! on lastConversionDirection throws
     * otherwise. The in-memory document is written to g.appPath plus the name matching the
     * direction; for txt, convert already wrote the file and only its path is returned.
     */
    fun save(context: Context): String {
        Log.e("save", "called")

        if (fileExtension?.lowercase() == "doc" ||
            fileExtension?.lowercase() == "docx"
        ) {
            if (lastConversionDirection!! == ConversionType.S2T) {
                if (traditionalFileName != null) {
                    Log.e("save traditionalName", traditionalFileName!!)
                }

                // The target name keeps the source extension, so the saved file has the same
                // extension as the original.
                originalDocument!!.save(g.appPath + traditionalFileName)
                convertedFilePath = g.appPath + traditionalFileName
            } else if (lastConversionDirection!! == ConversionType.T2S) {
                if (simplifiedFileName != null) {
                    Log.e("save simplifiedName", simplifiedFileName!!)
                }

                originalDocument!!.save(g.appPath + simplifiedFileName)
                convertedFilePath = g.appPath + simplifiedFileName
            }
            return convertedFilePath!!
        } else {
            Log.e("save", "convertedFilePath=" + convertedFilePath)

            return convertedFilePath!!
        }
    }

    /**
     * Passes the converted file and a sibling target ending in "_encrypted" to u.encryptFile; does
     * nothing if no converted path is set.
     */
    fun encryptConvertedFile(context: Context) {
        Log.e("encryptFile", "entered")

        if (convertedFilePath != null) {
            encryptedFilePath =
                convertedFilePath + "_encrypted"
            u.encryptFile(
                File(convertedFilePath.toString()),
                File(encryptedFilePath.toString()),
                application.appContext
            )
        }

    }

    /**
     * Writes to the external files dir under the target name matching lastConversionDirection. If
     * no encrypted path or direction is set, decryptedFilePath keeps its previous value, and when
     * that is null the returned File is named "null".
     */
    fun decryptConvertedFile(context: Context): File {
        if (encryptedFilePath != null) {
            if (lastConversionDirection == ConversionType.S2T) {
                decryptedFilePath =
                    context.getExternalFilesDir(null)
                        .toString() + "/" + traditionalFileName
                u.decryptFile(
                    File(encryptedFilePath.toString()), File(decryptedFilePath.toString()),
                    context
                )
            } else if (lastConversionDirection == ConversionType.T2S) {
                decryptedFilePath =
                    context.getExternalFilesDir(null)
                        .toString() + "/" + simplifiedFileName
                u.decryptFile(
                    File(encryptedFilePath.toString()), File(decryptedFilePath.toString()),
                    context
                )
            }
        }

        return File(decryptedFilePath.toString())
    }

    /**
     * Deletes only the converted file; the encrypted and decrypted copies are left in place.
     */
    fun deleteConvertedFile() {
        if (convertedFilePath != null) {
            File(convertedFilePath.toString()).delete()
        }
    }

    fun setPreview(
        b: ActivityConvertFileBinding, activity: Activity,
        fm: FragmentManager
    ) {
        Log.e("setPreview", "called")
        // All view changes run on the UI thread, so callers may invoke this from a background
        // thread.
        activity.runOnUiThread {

            b.textSupportedFileTypes.visibility = View.GONE
            b.buttonSelectFile.visibility = View.GONE
            b.framePreview.visibility = View.VISIBLE

            // Consuming long clicks and disabling them keeps the preview from offering selection
            // or context actions.
            b.webview.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    return true
                }
            })
            b.webview.setLongClickable(false)
            b.webview.getSettings().setAllowFileAccess(true)
            b.webview.setWebViewClient(TxtDocDocxPreviewWebViewClient(fm))

            //create html file directory
            File(htmlFilePath.toString()).parentFile?.mkdirs()

            // Saving the current originalDocument means the preview shows converted text once
            // convert has run, and the source text before.
            if (fileExtension?.lowercase() == "doc" ||
                fileExtension?.lowercase() == "docx"
            ) {
                Log.e("setPreview", "fileExtension=doc or docx")

                if (htmlFilePath != null) {
                    Log.e("htmlFilePath", htmlFilePath!!)
                    // Writes the document to htmlFilePath with the save-format argument shown,
                    // then opens that file in the WebView.
                    originalDocument!!.save(htmlFilePath!!, 50)
                    previewFilePath = "file:///" + htmlFilePath
                    b.webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    b.webview.visibility = View.VISIBLE
                    b.textPreview.visibility = View.GONE
                    b.webview.loadUrl(previewFilePath!!)
                } else {
                    Log.e("setPreview", "fail, html file doesn't exist")
                }

            } else if (fileExtension?.lowercase() == "txt") {
                Log.e("setPreview", "fileExtension=txt")
                b.textPreviewOnly100Lines.visibility = View.VISIBLE
                b.textPreviewOnly100Lines.setText(R.string.preview_only_show_100)
                b.webview.visibility = View.GONE
                b.textPreview.visibility = View.VISIBLE

                //show preview of text file
                if (lastConversionDirection == null) {
                    Log.e("setPreview", "lastConversionDirection == null")
                    detectedEncoding = u.detectEncoding(File(txtFilePath))
                    Log.e("setPreview", detectedEncoding!!)
                    Log.e("detectedEncoding", detectedEncoding!!)
                    var numLines = 0
                    var sb = StringBuilder()
                    // The whole file is read, but only its first 100 lines are appended to the
                    // preview.
                    File(txtFilePath).forEachLine(
                        Charset.forName(detectedEncoding)
                    ) {

                        Log.e("setPreview", "line=" + it)

                        if (numLines < 100) {
                            Log.e(numLines.toString(), it)
                            sb.append(it).append("\n")
                            numLines += 1
                        } else {
                            Log.e(numLines.toString(), "reached")
                        }

                    }
                    Log.e("setPreview", "sb=" + sb)
                    b.textPreview.setText(sb.toString())
                    b.textPreview.setTextColor(Color.BLACK)
                } else {
                    Log.e("setPreview", "lastConversionDirection != null")
                    if (convertedFilePath != null) {
                        detectedEncoding = u.detectEncoding(File(convertedFilePath))
                        detectedEncoding?.let { Log.e("detectedEncConverted", it) }
                        Log.e("convertedFilePath", convertedFilePath!!)
                        var numLines = 0
                        var sb = StringBuilder()
                        File(convertedFilePath).forEachLine(
                            Charset.forName(detectedEncoding)
                        ) {

                            if (numLines < 100) {
                                sb.append(it).append("\n")
                                numLines += 1
                            }
                        }
                        b.textPreview.setText(sb.toString())
                        b.textPreview.setTextColor(Color.BLACK)
                    }
                }
                // Only the txt branch hides the title and dismisses the dialogs; the doc/docx
                // branch leaves them as they are.
                b.textTitlePreview.visibility = View.GONE
                //close opening dialog fragment
                val dialogFragmentOpening: DialogFragment? =
                    (fm.findFragmentByTag("opening")
                            as DialogFragment?)
                if (dialogFragmentOpening != null &&
                    dialogFragmentOpening.isVisible
                ) {
                    // dismissAllowingStateLoss avoids an exception if the activity state has
                    // already been saved.
                    dialogFragmentOpening.dismissAllowingStateLoss()
                }
                //close converting dialog fragment
                val dialogFragmentConverting: DialogFragment? =
                    (fm.findFragmentByTag("converting")
                            as DialogFragment?)
                // The completion dialog appears only if the converting dialog was visible, so a
                // preview right after loading shows none.
                if (dialogFragmentConverting != null &&
                    dialogFragmentConverting.isVisible
                ) {
                    dialogFragmentConverting.dismissAllowingStateLoss()
                    //convert completed dialog fragment
                    dialogfragmentConvertcompleted.show(
                        fm, "convert completed"
                    )
                    // Launches DismissTxtDocDocxConvertCompletedAfter3s as the block of a
                    // GlobalScope coroutine, which is not tied to the activity's lifecycle.
                    GlobalScope.launch(block = DismissTxtDocDocxConvertCompletedAfter3s())
                }
            }
        }
    }
}
