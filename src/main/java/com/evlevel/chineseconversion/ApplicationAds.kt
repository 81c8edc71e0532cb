/*
 * Decides at startup whether ads are enabled and, if so, starts the TTAdSdk. initAds asks the
 * server whether ads should show, keeps the answer in the shared ADSMANAGER flag and in TinyDB,
 * and then initializes the SDK only when ads are allowed and the stored "noAds" string and both
 * VIP forms are unset.
 */
package com.evlevel.chineseconversion

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evlevel.chineseconversion.common.ADSMANAGER
import com.evlevel.chineseconversion.common.APPINFO
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.TTAdManagerHolder
import com.evlevel.chineseconversion.common.evlevelAPI
import com.evlevel.commoncodemodule.TinyDB

/**
 * Any server body other than exactly "true", including a null body, turns ads off.
 */
fun application.initAds(TAG:String,tinyDB: TinyDB){
    //get isShowAds from server
    ADSMANAGER.isShowAds = evlevelAPI.isShowAds(APPINFO.appNameInLowerCase).execute().body() == "true"
    Log.e(TAG, "isShowAds = ${ADSMANAGER.isShowAds}")
    // Saved as the text "true" or "false", so readers must compare strings.
    tinyDB.putString(KEYS.isShowAds,ADSMANAGER.isShowAds.toString())

    //init ads only when the server allows them and the user has no ad-free or VIP status
    if(ADSMANAGER.isShowAds
        &&tinyDB.getString("noAds")!="true"
        &&!tinyDB.getBoolean(KEYS.isVIP())
        &&tinyDB.getString(KEYS.isVIP())!="true"){
        Log.e(TAG, "all conditions met, init ads")
        val config = TTAdConfig.Builder()
            .appId(ADSMANAGER.pangleAndGromoreAppId)
            .supportMultiProcess(false)
            .build()
        // The SDK is initialized with the config before start; a start failure is only logged and
        // success does nothing.
        TTAdSdk.init(applicationContext,config)
        TTAdSdk.start(object : TTAdSdk.Callback{
            override fun success() {
            }
            override fun fail(code: Int, msg: String?) {
                Log.e(TAG, "code: $code")
                Log.e(TAG, "msg: $msg")
            }
        })

        TTAdManagerHolder.init(this)


    }else{
        Log.e(TAG, "conditions not met, dont initialize ads")
        Log.e(TAG, "isShowAds = ${ADSMANAGER.isShowAds}")
    }
}
