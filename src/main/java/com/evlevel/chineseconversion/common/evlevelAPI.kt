/*
 * Retrofit interface for the shared evlevel server: the ad switch, SMS verification codes, OCR of
 * an image URL in several variants, and an e-mail post. Every answer comes back as a plain string
 * through the scalars converter. The evlevelAPI object delegates to a single implementation built
 * against g.apiServer.
 */
package com.evlevel.chineseconversion.common

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface evlevelAPIService {
    @GET("evlevelAPI/isShowAds")
    fun isShowAds(@Query("appName") appName: String): Call<String>

    /**
     * The query key here is lowercase appname, unlike the appName the other calls send.
     */
    @GET("evlevelAPI/sendVerificationCode")
    fun sendVerificationCode(@Query("appname") appname: String, @Query("vcode") vcode: String, @Query("phone") phone: String): Call<String>

    @GET("evlevelAPI/performGeneralBasicOCR")
    fun performGeneralBasicOCR(@Query("appName") appNameInLowerCase: String, @Query("imageUrl") imageUrl: String): Call<String>

    @GET("evlevelAPI/performGeneralAccurateOCR")
    fun performGeneralAccurateOCR(@Query("appName") appNameInLowerCase: String, @Query("imageUrl") imageUrl: String): Call<String>

    @GET("evlevelAPI/performGeneralHandwritingOCR")
    fun performGeneralHandwritingOCR(@Query("appName") appNameInLowerCase: String, @Query("imageUrl") imageUrl: String): Call<String>

    @GET("evlevelAPI/performGeneralHandwritingOCRAlibaba")
    fun performGeneralHandwritingOCRAlibaba(@Query("appName") appNameInLowerCase: String, @Query("imageUrl") imageUrl: String, @Query("chat") chat: String): Call<String>

    /**
     * Form-encoded, so the base64 attachment travels in the request body instead of the query
     * string the GET calls use.
     */
    @FormUrlEncoded
    @POST("evlevelAPI/sendEmail")
    fun sendEmail(@Field("toAddress") toAddress: String, @Field("templateData") templateData: String, @Field("attachmentFileName") attachmentFileName: String, @Field("base64AttachmentContents") base64AttachmentContents: String): Call<String>
}

/**
 * g.apiServer is read once, at the object's first use.
 */
object evlevelAPI : evlevelAPIService by Retrofit.Builder().baseUrl(g.apiServer + "/")
    .addConverterFactory(ScalarsConverterFactory.create()).build().create(evlevelAPIService::class.java)
