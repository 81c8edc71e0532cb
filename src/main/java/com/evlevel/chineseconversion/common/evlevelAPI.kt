package com.evlevel.chineseconversion.common

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface evlevelAPIService {
    @GET("evlevelAPI/isShowAds")
    fun isShowAds(@Query("appName") appName: String): Call<String>

    @GET("evlevelAPI/sendVerificationCode")
    fun sendVerificationCode(@Query("appname") appname: String, @Query("vcode") vcode: String, @Query("phone") phone: String): Call<String>
}

object evlevelAPI : evlevelAPIService by Retrofit.Builder().baseUrl(g.apiServer + "/")
    .addConverterFactory(ScalarsConverterFactory.create()).build().create(evlevelAPIService::class.java)
