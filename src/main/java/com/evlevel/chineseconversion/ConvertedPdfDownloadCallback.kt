package com.evlevel.chineseconversion

import android.util.Log
import com.evlevel.chineseconversion.common.g
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Writes the downloaded PDF under g.appPath + "PDF_unzip/" and passes its absolute path to
 * successCallback.
 */
class ConvertedPdfDownloadCallback internal constructor(private val tag: String,
    private val convertedPDFFileLocalPath: AtomicReference<String?>,
    private val successCallback: (String) -> Unit) : Callback<ResponseBody> {

        /**
         * Called when the HTTP request has a response.
         *
         * @param call The HTTP request call.
         * @param response The HTTP response.
         */
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                val pdf = response.body()

                // Retrieve saved file name
                if (ConvertPDF.lastConversionDirection.lowercase() == "s2t") {
                    ConvertPDF.convertedFileName = ConvertPDF.traditionalFileName
                } else if (ConvertPDF.lastConversionDirection.lowercase() == "t2s") {
                    ConvertPDF.convertedFileName = ConvertPDF.simplifiedFileName
                }

                Log.e(tag, "convertedFileName = ${ConvertPDF.convertedFileName}")

                // save to app *PDF_unzip folder
                // save the converted PDF parent dir
                val mainFolder = File(g.appPath + "PDF_unzip/")
                // mkdirs also creates missing parents.
                if (!mainFolder.exists()) {
                    val dir = File(g.appPath + "PDF_unzip/")
                    dir.mkdirs()
                }

                // The path is built by string concatenation, so g.appPath needs a trailing
                // separator: "/x/" gives "/x/PDF_unzip/name".
                val file = File(g.appPath + "PDF_unzip/" + ConvertPDF.convertedFileName)
                // pdf!! throws on an empty body. bytes() reads the whole body into memory, and an
                // existing file is overwritten.
                file.writeBytes(pdf!!.bytes())

                // output absolute path
                convertedPDFFileLocalPath.set(
                    File(g.appPath + "PDF_unzip/" + ConvertPDF.convertedFileName).absolutePath)

                successCallback(convertedPDFFileLocalPath.get()!!) // Invoke the callback on success
            } else {
                // A failed response is only logged, and successCallback is not called.
                Log.e(tag, "response.code: " + response.code())
            }
        }

        /**
         * Called when the HTTP request has a failure.
         *
         * @param call The HTTP request call.
         * @param t The throwable.
         */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e(tag, t.stackTraceToString())
        }
    }
