/*
 * Handles the HTML that a server returns for a PDF conversion request, using shared state in
 * ConvertPDF. A response goes on only if it is successful, has a body and lacks the
 * "pdf2htmlEX_error" marker. The code then stores the HTML, reads the page size from its CSS and
 * points each font url at a local font. Next it saves the HTML as pdf.html and converts each .html
 * or .xhtml file in that folder line by line with ChineseConverter. Finally it records the
 * direction and notifies the listener; every failure path only logs.
 */
package com.evlevel.chineseconversion

import android.util.Log
import com.evlevel.chineseconversion.common.g
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A callback for handling the response of a conversion operation.
 *
 * @property tag The tag for logging purposes.
 * @property direction The direction of the conversion.
 */
class Pdf2HtmlCallback internal constructor(private val tag: String, private val direction: ConversionType) :
    Callback<String> {

    /**
     * Called when the PDF to HTML conversion request gets a response.
     *
     * @param call The HTTP call made.
     * @param response The HTTP response received.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {

        Log.e(tag, "PDF2HTML onResponse entered")
        // Any unsuccessful response stops here and is logged with its code, message and error
        // body.
        if (response.isSuccessful) {
            Log.e(tag, "response.isSuccessful")
            val result = response.body()
            if (result != null) {
                Log.e(tag, "result != null")
                // A body containing this marker is treated as a server-side conversion error: it
                // is logged and nothing is saved.
                if (!result.contains("pdf2htmlEX_error")) {
                    // 建立 PDF_unzip 資料夾
                    val mainfolder = File(g.appPath + "PDF_unzip/")
                    // mkdirs also creates any missing parent folders under appPath.
                    if (!mainfolder.exists()){
                        val dir = File(g.appPath + "PDF_unzip/")
                        dir.mkdirs()
                    }

                    /**
                     * - Get pdf dimensions
                     * - Replace the original font urls with a local font
                     */
                    ConvertPDF.pdfHtmlString = result
                    // pdf dimension px (題外話)
                    ConvertPDF.page_width_px = ConvertPDF.pdfHtmlString.substringAfter(".w0{width:").substringBefore("px;").toDoubleOrNull() ?: 0.0
                    // Each size is the text between the first ".w0{width:" or ".h0{height:" and
                    // the next "px;"; for example, ".w0{width:595.5px;" gives 595.5, and anything
                    // unparsable becomes 0.0.
                    ConvertPDF.page_height_px = ConvertPDF.pdfHtmlString.substringAfter(".h0{height:").substringBefore("px;").toDoubleOrNull() ?: 0.0
                    // pdf dimension mm (題外話)
                    ConvertPDF.page_width_mm = u.px2mm(ConvertPDF.page_width_px)
                    ConvertPDF.page_height_mm = u.px2mm(ConvertPDF.page_height_px)

                    // Only the width is checked. A zero width replaces both sides with 130 x 185
                    // mm, even if the height parsed correctly.
                    if (ConvertPDF.page_width_mm == 0.0){
                        Log.e(tag, "page_width is zero")
                        ConvertPDF.page_width_mm = 130.0
                        ConvertPDF.page_height_mm = 185.0
                    }

                    // The pair is built after the fallback, so it holds the final sizes.
                    ConvertPDF.pdf_dimension_pair_mm = Pair(ConvertPDF.page_width_mm, ConvertPDF.page_height_mm)
                    Log.e("page_width_px", ConvertPDF.page_width_px.toString())
                    Log.e("page_height_px", ConvertPDF.page_height_px.toString())
                    Log.e("page_width_mm", ConvertPDF.page_width_mm.toString())
                    Log.e("page_height_mm", ConvertPDF.page_height_mm.toString())

                    // Get CSS original font-family url(...)
                    val originalFontUrlArray: List<String> = u.findAllOccurrences(ConvertPDF.pdfHtmlString,"src:url\\(", "\\)")

                    if (originalFontUrlArray.isNotEmpty()){
                        for (uri_original in originalFontUrlArray){
                            // Each non-empty url found between "src:url(" and ")" is replaced
                            // everywhere in the HTML; empty matches are skipped and logged.
                            if (uri_original != ""){
                                // Link the local font instead of the original one
                                ConvertPDF.pdfHtmlString = u.replaceAll(ConvertPDF.pdfHtmlString, uri_original, "/root/.fonts/simsun.ttc")
                            } else {
                                Log.e(tag, "originalFontUrlArray contains empty string")
                            }
                        }
                    } else {
                        Log.e(tag, "originalFontUrlArray is empty")
                    }

                    // 儲存 string to HTML
                    // Save html
                    File("${ConvertPDF.htmlRootFolder}/pdf.html").writeText(ConvertPDF.pdfHtmlString)

                    // 轉換 html
                    try {
                        // listFiles gives null for a missing or unreadable folder. The forEach is
                        // then skipped, but the direction is still recorded and the listener is
                        // still called.
                        val files = File(ConvertPDF.htmlRootFolder).listFiles()
                        files?.forEach {
                            Log.e(tag, "converting it.name: " + it.name)
                            if (!it.isDirectory) {
                                if (it.extension == "xhtml" || it.extension == "html") {
                                    Log.e(tag, "converting it.html: " + it.name)
                                    // The freshly written pdf.html is in this folder, so it is
                                    // converted too.
                                    it.forEachLine(Charsets.UTF_8) { line ->
                                        ConvertPDF.convertedHtmlText = ChineseConverter.convert(
                                            line,
                                            direction,
                                            application.appContext
                                        )
                                        // appendText keeps whatever the target file already holds,
                                        // so converted lines pile onto earlier content.
                                        File(ConvertPDF.convertedHTMLPath).appendText(ConvertPDF.convertedHtmlText + "\n")
                                    }
                                }
                            }
                        }

                        // Every listed direction that ends in a Traditional variant maps to "s2t",
                        // and every one that ends in Simplified maps to "t2s".
                        // ConvertedPdfDownloadCallback reads this value to pick the saved file
                        // name.
                        ConvertPDF.lastConversionDirection = when(direction) {
                            ConversionType.S2T,ConversionType.S2HK, ConversionType.S2TW,ConversionType.S2TWP, ConversionType.T2HK, ConversionType.T2TW -> "s2t"
                            ConversionType.T2S, ConversionType.HK2S, ConversionType.TW2S,ConversionType.TW2SP -> "t2s"
                        }

                        // The listener is reached only if listing and conversion threw nothing.
                        ConvertPDF.pdfConversionListener?.onPDFConversionFinished(direction)

                    } catch (e: Exception) {
                        // An exception while listing or converting files is logged, and the
                        // listener is then skipped.
                        Log.e(tag, e.stackTraceToString())
                    }
                } else {
                    Log.e(tag, "result contains pdf2htmlEX_error")
                }
            } else {
                Log.e(tag, "result == null")
            }
        } else {
            Log.e(tag, "response.isSuccessful == false")
            Log.e(tag, "response.code: " + response.code())
            Log.e(tag, "response.message: " + response.message())
            Log.e(tag, "response.errorBody: " + response.errorBody())
        }
    }

    /**
     * Called when the PDF to HTML conversion fails.
     *
     * @param call The HTTP call made.
     * @param t The throwable received.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        // Network or parsing failures only log details; no shared state changes.
        Log.e(tag, "PDF2HTML onFailure entered")
        Log.e(tag, t.localizedMessage.toString())
        Log.e(tag, t.message.toString())
        Log.e(tag, t.cause.toString())
        Log.e(tag, t.stackTraceToString())
    }
}

/**
 * Factory that builds a callback for the given log tag and conversion direction.
 */
fun convertCallback(tag: String, direction: ConversionType) = Pdf2HtmlCallback(tag, direction)
