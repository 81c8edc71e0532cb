package com.evlevel.chineseconversion.common

object ADSMANAGER {
    @JvmField var isShowAds = false
    fun isShowAds() = isShowAds
    const val pangleAndGromoreAppId = "5000000"
    const val pangleBannerAdCodeId = "900000001"
    const val pangleInsterstitialAdCodeId = "900000002"
    fun getPangleInsterstitialAdCodeId() = pangleInsterstitialAdCodeId
}
