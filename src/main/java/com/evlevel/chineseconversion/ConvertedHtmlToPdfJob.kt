/*
 * Uploads the converted HTML file to cloud storage, asks the server to render it as a PDF, then
 * downloads that PDF. Control runs through nested callbacks: the upload callback enqueues the
 * HTML2PDF call, and a usable response enqueues the download with a ConvertedPdfDownloadCallback
 * that gets the shared AtomicReference and successCallback. Inputs come from ConvertPDF's static
 * fields (originalFileName, convertedHTMLPath, pdf_dimension_pair_mm), so these must be set before
 * the job runs. Failures here are only logged.
 */
package com.evlevel.chineseconversion

import android.util.Log
import com.evlevel.chineseconversion.common.chineseConversionAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

internal class ConvertedHtmlToPdfJob(
    private val tag: String,
    private val convertedPDFFileLocalPath: AtomicReference<String?>,
    private val successCallback: (String) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the part before the first dot of the original name is kept, so "report.v2.pdf"
        // becomes "/convertPDF/<id>/report.html"; a name without a dot is kept whole.
        val latestCOSFileNameToUploadToServer = "/convertPDF/" + u.id(application.appContext) + "/" + ConvertPDF.originalFileName.substringBefore(".") + ".html"
        val latestCOSPathOfFileInDeviceThatIsToBeUploaded = ConvertPDF.convertedHTMLPath
        u.uploadFileToCos(latestCOSFileNameToUploadToServer, latestCOSPathOfFileInDeviceThatIsToBeUploaded) { cosXmlResult ->
            Log.e(tag, "uploadFileToCos callback entered")
            runBlocking {
                // If the upload callback passes a null result, the !! throws a
                // NullPointerException here. The page size is sent as the first and second values
                // of the millimetre pair.
                chineseConversionAPI.HTML2PDF(u.id(application.appContext), cosXmlResult!!.accessUrl, u.getTimestamp(), ConvertPDF.pdf_dimension_pair_mm.first, ConvertPDF.pdf_dimension_pair_mm.second).enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        Log.e(tag, "HTML2PDF onResponse entered")
                        if (response.isSuccessful) {
                            val result = response.body()
                            // A null body or the literal "error" counts as failure; any other
                            // string is passed on as the reference of the PDF to download.
                            if (result != "error" && result != null) {
                                runBlocking {
                                    // If downloadConvertedPDFFile returns null, the safe call
                                    // skips enqueueing, so no download callback runs.
                                    chineseConversionAPI.downloadConvertedPDFFile(result)?.enqueue(ConvertedPdfDownloadCallback(tag, convertedPDFFileLocalPath, successCallback))
                                }
                                // Returning here skips the failure log below.
                                return
                            } else {
                                Log.e(tag, "result is not success")
                            }
                        } else {
                            Log.e(tag, "response.isSuccessful == false")
                            Log.e(tag, "response.code: " + response.code())
                            Log.e(tag, "response.message: " + response.message())
                            Log.e(tag, "response.errorBody: " + response.errorBody())
                        }
                    }
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Log.e(tag, "PDF2HTML onFailure entered 2")
                        Log.e(tag, t.localizedMessage.toString())
                        Log.e(tag, t.message.toString())
                        Log.e(tag, t.cause.toString())
                        Log.e(tag, t.stackTraceToString())
                    }
                })
            }
        }
    }
}

/**
 * The AtomicReference is created here and never returned, so the caller cannot read what the
 * download callback stores in it; results must come back through successCallback.
 */
suspend fun convertedHtmlUploadAndConvert(tag: String, convertedPDFFileLocalPath: String?, successCallback: (String) -> Unit) =
    coroutineScope { ConvertedHtmlToPdfJob(tag, AtomicReference(convertedPDFFileLocalPath), successCallback)(this) }
