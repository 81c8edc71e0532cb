/*
 * Runs a simplified-to-traditional (S2T) conversion of the file held by activity_convert_file,
 * choosing a converter by file extension and writing the result's name and path back onto the
 * activity. The txt, doc, docx and epub converters convert, save and preview the result. The chm
 * and mobi converters convert with "s2t", then fetch and extract a zip, and on failure show a fail
 * dialog that another coroutine closes later. PDF work goes to the activity, and other successful
 * conversions end by swapping the converting dialog for a completion dialog and switching the
 * buttons.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.g
import android.util.Log
import android.view.View
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Keeps no state of its own: every value it reads or sets lives on the activity.
 */
class ConvertFileTask(private val activity : activity_convert_file) {

    suspend fun run() {
        // Set before any branch, so it stays "S2T" even when a chm or mobi conversion fails.
        activity.lastConversion = "S2T"

        if (!activity.dialogfragmentConverting.isAdded){
            activity.dialogfragmentConverting.show(activity.fm,"converting")
        }

        if (activity.fileExtension == "txt" ||activity.fileExtension == "doc" ||activity.fileExtension == "docx"){

            // If convertTxtDocDocx is null, each safe call yields null and toString stores the
            // text "null".
            activity.convertedFileName = activity.convertTxtDocDocx?.traditionalFileName.toString()
            activity.convertedFilePath = activity.convertTxtDocDocx?.convert(ConversionType.S2T, activity.applicationContext).toString()
            // Overwrites the path returned by convert, so convertedFilePath ends as the path
            // returned by save.
            activity.convertedFilePath = activity.convertTxtDocDocx?.save(activity.applicationContext).toString()
            activity.convertTxtDocDocx?.generateHtmlFilePath()
            activity.convertTxtDocDocx?.setPreview(activity.b,activity,activity.fm)

        }
        else if (activity.fileExtension.lowercase() == "epub"){

            Log.e(activity.t,"convertEPUB.traditionalFileName=${activity.convertEPUB.traditionalFileName}")
            activity.convertedFileName = activity.convertEPUB.traditionalFileName.toString()
            activity.convertEPUB.convert(ConversionType.S2T)
            activity.convertedFilePath = activity.convertEPUB.save()

            Log.e(activity.t,"convertedFilePath=${activity.convertedFilePath}")
            // The saved output is loaded again, so the preview is built from the converted file.
            activity.convertEPUB.loadDocument(activity.convertedFilePath)
            activity.convertEPUB.setPreview(activity.b,activity,activity.fm)
            activity.convertEPUB.deleteEpubText()
        }
        else if (activity.fileExtension.lowercase() == "chm"){

            activity.convertedFileName = activity.convertCHM.traditionalFileName.toString()
            // Only the exact string "success" counts; any other reply takes the failure path.
            if (activity.convertCHM.convert("s2t") == "success"){

                // The zip name drops the last extension of the traditional name, so "book.chm"
                // becomes "book.zip"; a name with no dot is used whole.
                val downloadUrl = URL("${g.conversionServer}/ChineseConversion/Downloads/${u.id(application.appContext)}/${activity.convertCHM.traditionalFileName.substringBeforeLast(".")}.zip")

                activity.convertCHM.downloadZipAndExtract(downloadUrl)
                activity.convertCHM.setPreview(activity.b,activity,activity.fm)
                activity.convertCHM.deleteChmText()
            }else{
                activity.dialogfragmentConversionFail.show(activity.fm,"")
                // Launched apart from this coroutine, so returning right away does not wait for
                // the fail dialog to close.
                GlobalScope.launch { DismissConversionFailDialog(activity).run() }
                activity.dialogfragmentConverting.dismissAllowingStateLoss() // shown just now: it may not be added yet
                // Returns before the completion steps below, leaving the conversion buttons
                // unchanged.
                return
            }
        }
        else if (activity.fileExtension.lowercase() == "mobi"){

            activity.convertedFileName = activity.convertMOBI.traditionalFileName.toString()
            if (activity.convertMOBI.convert("s2t")=="success"){

                val downloadUrl =URL("${g.conversionServer}/ChineseConversion/Downloads/${u.id(application.appContext)}/${activity.convertMOBI.traditionalFileName.substringBeforeLast(".")}.zip")

                activity.convertMOBI.downloadZipAndExtract(downloadUrl)
                activity.convertMOBI.setPreview(activity.b,activity,activity.fm)
                activity.convertMOBI.deleteMOBIText()

            }else{
                activity.dialogfragmentConversionFail.show(activity.fm,"conversion fail")
                GlobalScope.launch { DismissConversionFailDialog(activity).run() }
                activity.dialogfragmentConverting.dismissAllowingStateLoss() // shown just now: it may not be added yet
                return
            }
        }
        else if (activity.fileExtension.lowercase() == "pdf"){

            // The page count is stored on the activity before performConvertPDF runs.
            activity.pdfFilePageCount = activity.convertPDF.getPdfPageCount(File(activity.copiedFilePath))
            activity.performConvertPDF(ConversionType.S2T)

        }

        when (activity.fileExtension.lowercase()) {
            "pdf" -> {
                //do nothing
            }
            else -> {
                // Dismisses only when the dialog is attached, while the failure paths call
                // dismissAllowingStateLoss without a check.
                if (activity.dialogfragmentConverting.isAdded){
                    activity.dialogfragmentConverting.dismiss()
                }
                activity.dialogfragmentConvertcompleted.show(activity.fm,"convert completed")
                GlobalScope.launch { onConversionCompleted(activity) }
                // Views are changed on the UI thread: both conversion buttons are hidden, and the
                // email and WeChat export buttons are shown.
                activity.runOnUiThread{
                    activity.b.buttonS2T.visibility = View.GONE
                    activity.b.buttonT2S.visibility = View.GONE
                    activity.b.buttonsendFileToEmail.visibility = View.VISIBLE
                    activity.b.buttonExportToWechat.visibility = View.VISIBLE
                }
            }
        }
    }
}

/**
 * Creates a new task for each call.
 */
suspend fun convertFileS2T(activity: activity_convert_file) = ConvertFileTask(activity).run()
