/*
 * Declares the conversion server's GET endpoints as a Retrofit interface, and the
 * chineseConversionAPI object delegates every call to one Retrofit-built implementation, so
 * callers write chineseConversionAPI.PDF2HTML(...). The scalars converter turns String responses
 * into the raw body text.
 */
package com.evlevel.chineseconversion.common

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface chineseConversionAPIService {
    @GET("chineseConversionAPI/PDF2HTML")
    fun PDF2HTML(@Query("id") id: String, @Query("url") url: String, @Query("timestamp") timestamp: String): Call<String>

    @GET("chineseConversionAPI/HTML2PDF")
    fun HTML2PDF(@Query("id") id: String, @Query("url") url: String, @Query("timestamp") timestamp: String, @Query("width") widthMm: Double, @Query("height") heightMm: Double): Call<String>

    @GET("chineseConversionAPI/downloadConvertedPDFFile")
    fun downloadConvertedPDFFile(@Query("file") file: String): Call<ResponseBody>

    @GET("chineseConversionAPI/getSmtpPasswordTencent")
    fun getSmtpPasswordTencent(): Call<String>
}

/**
 * g.apiServer is read once, when the object is first used, so a later change to it does not move
 * these calls.
 */
object chineseConversionAPI : chineseConversionAPIService by Retrofit.Builder().baseUrl(g.apiServer + "/")
    .addConverterFactory(ScalarsConverterFactory.create()).build().create(chineseConversionAPIService::class.java)
