package com.evlevel.chineseconversion.common

object ADSMANAGER {
    var isShowAds = false
    const val pangleAndGromoreAppId = "5000000"
    const val pangleBannerAdCodeId = "900000001"
    const val pangleInsterstitialAdCodeId = "900000002"
}
