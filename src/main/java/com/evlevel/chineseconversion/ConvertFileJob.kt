/*
 * Converts the activity's selected file from traditional to simplified Chinese, choosing a branch
 * by extension and storing the result name and path on the activity. Text, Word and EPUB files are
 * converted and previewed locally. CHM and MOBI go through a remote conversion whose zip is then
 * downloaded and extracted, and PDF is passed to the activity's PDF routine. A progress dialog
 * comes first, followed either by a completion dialog with export buttons or, on a failed remote
 * conversion, by a failure dialog and an early return.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.g
import android.util.Log
import android.view.View
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ConvertFileJob(val activity: activity_convert_file) {

    suspend fun run() {
        // This guard keeps the progress dialog from being shown a second time when it is already
        // attached.
        if (!activity.dialogfragmentConverting.isAdded) {
            activity.dialogfragmentConverting.show(activity.fm, "converting")
        }
        // This comparison is case-sensitive, so only lowercase txt, doc and docx match here; the
        // later branches lowercase the extension first.
        if (activity.fileExtension == "txt" || activity.fileExtension == "doc" || activity.fileExtension == "docx") {
            // With a null convertTxtDocDocx the safe call yields null, and toString turns it into
            // the text "null".
            activity.convertedFileName = activity.convertTxtDocDocx?.simplifiedFileName.toString()
            activity.convertedFilePath = activity.convertTxtDocDocx?.convert(
                ConversionType.T2S,
                activity.applicationContext
            ).toString()
            // The path from convert is replaced by the one save returns, so the activity keeps the
            // saved file's path.
            activity.convertedFilePath =
                activity.convertTxtDocDocx?.save(activity.applicationContext).toString()
            activity.convertTxtDocDocx?.generateHtmlFilePath()
            activity.convertTxtDocDocx?.setPreview(
                activity.b,
                activity,
                activity.fm
            )
        } else if (activity.fileExtension.lowercase() == "epub") {
            Log.e(activity.t, "epub2")
            activity.convertedFileName = activity.convertEPUB.simplifiedFileName.toString()
            activity.convertEPUB.convert(ConversionType.T2S)
            activity.convertedFilePath = activity.convertEPUB.save()
            Log.e(activity.t, "convertedFilePath2=" + activity.convertedFilePath)
            activity.convertEPUB.loadDocument(activity.convertedFilePath)
            activity.convertEPUB.setPreview(
                activity.b,
                activity,
                activity.fm
            )
            activity.convertEPUB.deleteEpubText()
        } else if (activity.fileExtension.lowercase() == "chm") {
            activity.convertedFileName = activity.convertCHM.simplifiedFileName.toString()
            val chmConvertResult = activity.convertCHM.convert("t2s")
            // Any result other than the exact string "success" takes the failure path.
            if (chmConvertResult == "success") {
                // The zip is named after simplifiedFileName with its last extension cut off, so
                // "book.chm" gives "book.zip". A name with no dot is kept whole, so "book" also
                // gives "book.zip".
                val downloadUrl =
                    "${g.conversionServer}/ChineseConversion/Downloads/${u.id(application.appContext)}/${
                        activity.convertCHM.simplifiedFileName.substringBeforeLast(
                            "."
                        )
                    }"
                        .plus(".zip")
                activity.convertCHM.downloadZipAndExtract(URL(downloadUrl))
                activity.convertCHM.setPreview(
                    activity.b,
                    activity,
                    activity.fm
                )
                activity.convertCHM.deleteChmText()
            } else {
                // On failure the failure dialog is shown and its delayed dismissal is launched
                // without waiting. The early return then skips the completion block below.
                activity.dialogfragmentConversionFail.show(activity.fm,"")

                GlobalScope.launch {
                    onConversionFailedChm(activity)
                }
                activity.dialogfragmentConverting.dismissAllowingStateLoss() // shown just now: it may not be added yet
                return
            }
        } else if (activity.fileExtension.lowercase() == "mobi") {
            activity.convertedFileName = activity.convertMOBI.simplifiedFileName.toString()
            val mobiConvertResult = activity.convertMOBI.convert("t2s")
            // This follows the same flow as CHM, and only "success" continues.
            if (mobiConvertResult == "success") {
                val downloadUrl =
                    "${g.conversionServer}/ChineseConversion/Downloads/${u.id(application.appContext)}/${
                        activity.convertMOBI.simplifiedFileName.substringBeforeLast(
                            "."
                        )
                    }"
                        .plus(".zip")
                activity.convertMOBI.downloadZipAndExtract(URL(downloadUrl))
                activity.convertMOBI.setPreview(
                    activity.b,
                    activity,
                    activity.fm
                )
                activity.convertMOBI.deleteMOBIText()
            } else {
                activity.dialogfragmentConversionFail.show(activity.fm,"")
                GlobalScope.launch {
                    onConversionFailedMobi(activity)
                }
                activity.dialogfragmentConverting.dismissAllowingStateLoss() // shown just now: it may not be added yet
                return
            }
        } else if (activity.fileExtension.lowercase() == "pdf") {
            activity.pdfFilePageCount =
                activity.convertPDF.getPdfPageCount(File(activity.selectedFilePath))
            activity.performConvertPDF(ConversionType.T2S)
        }
        // PDF is left out here, so for PDF this method neither dismisses the progress dialog nor
        // shows the completion dialog.
        if (activity.fileExtension.lowercase() != "pdf") {
            if (activity.dialogfragmentConverting.isAdded) {
                activity.dialogfragmentConverting.dismiss()
            }
            activity.dialogfragmentConvertcompleted.show(activity.fm, "convert completed")
                // GlobalScope lets the delayed dismissal run on its own while this method goes on
                // to the button changes.
                GlobalScope.launch {
                    onConversionCompleted(activity)
                }

            // The view changes are posted to the UI thread: the conversion buttons are hidden and
            // the email and WeChat export buttons are shown.
            activity.runOnUiThread {
                activity.b.buttonS2T.visibility = View.GONE
                activity.b.buttonT2S.visibility = View.GONE
                activity.b.buttonsendFileToEmail.visibility = View.VISIBLE
                activity.b.buttonExportToWechat.visibility = View.VISIBLE
            }
        }
    }
}

suspend fun convertFileT2S(activity: activity_convert_file) = ConvertFileJob(activity).run()

// the delayed dismissals of the conversion jobs' notices
suspend fun onConversionFailedChm(activity: activity_convert_file) = coroutineScope { DismissConversionFailAfter2s(activity)(this) }

suspend fun onConversionFailedMobi(activity: activity_convert_file) = coroutineScope { DismissConversionFailAfter2s(activity)(this) }

/**
 * coroutineScope returns only after every coroutine started in this scope has finished.
 */
suspend fun onConversionCompleted(activity: activity_convert_file) = coroutineScope { DismissConvertCompletedAfter2s(activity)(this) }
