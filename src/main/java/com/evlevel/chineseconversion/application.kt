/*
 * Sets up the process at startup by publishing the application context, initializing MMKV, native
 * library loading and a StrictMode VM policy, then starting unordered background coroutines. One
 * coroutine initializes the ad SDK, with the result logged by TtAdCallback. Others use the shared
 * HttpClient to fill identifiers and fees in g, and one runs initAds. If TinyDB holds the VIP
 * flag, onCreate8 also runs. Code reading g may therefore find values not yet filled in.
 */
package com.evlevel.chineseconversion

import android.content.Context
import android.os.StrictMode
import android.util.Log

import androidx.multidex.MultiDexApplication

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.soloader.SoLoader
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class application : MultiDexApplication(), MMKVHandler {
    /**
     * Used for log lines here and also passed to TtAdCallback and initAds.
     */
    val tag = "application"
    // a server that cannot be reached leaves its value unset, and the app goes on
    val onServerError = CoroutineExceptionHandler { _, e -> Log.e(tag, "server call failed: $e") }
    /**
     * One client is shared by every fetch coroutine below.
     */
    val httpClient = HttpClient(OkHttp) {
        install(HttpTimeout) {
            // 2 × 75 × 1000 = 150000 ms, so each request may wait 150 s; the same limit covers the
            // whole request, connecting, and socket inactivity.
            val timeout = 2 * 75 * 1000L
            requestTimeoutMillis = timeout
            connectTimeoutMillis = timeout
            socketTimeoutMillis = timeout
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because TinyDB, MMKV and the ad config's app name all read appContext.
        appContext = applicationContext
        val tinyDB = TinyDB(appContext)
        MMKV.initialize(appContext)
        SoLoader.init(this, false)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // GlobalScope.launch returns at once, so onCreate does not wait for ad SDK setup.
        GlobalScope.launch {
            TTAdSdk.init(
                this@application,
                TTAdConfig.Builder()
                    .appId(if(BuildConfig.DEBUG) "YOUR_DEBUG_APP_ID" else "YOUR_RELEASE_APP_ID")
                    .appName(appContext.resources.getString(R.string.app_name))
                    .debug(if (BuildConfig.DEBUG) true else false)
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .directDownloadNetworkType(
                        TTAdConstant.NETWORK_STATE_WIFI,
                        TTAdConstant.NETWORK_STATE_MOBILE
                    )
                    .supportMultiProcess(false)
                    .httpStack(MyOwnHttpStack(this@application))
                    .customController(mCustomController())
                    .build(), TtAdCallback(tag)
            )
        }
        // Each value has its own coroutine, so a failed call leaves only that field unset;
        // responses can arrive in any order.
        GlobalScope.launch(onServerError) {
            g.tencentAppId = httpClient.get { url("${g.apiServer}/chineseconversion/dfeefd.php") }.bodyAsText()
            Log.e("appId", g.tencentAppId)
        }
        GlobalScope.launch(onServerError) {
            g.tencentAppSecret = httpClient.get { url("${g.apiServer}/chineseconversion/ffdrrt.php") }.bodyAsText()
        }
        // A body that is not an integer makes toInt throw, which onServerError logs, and the fee
        // keeps its prior value.
        GlobalScope.launch(onServerError) {
            g.permanentMembershipFee = httpClient.get { url("${g.feeServer}/MembershipManager/v2/getPermanentMembershipFee?app=chineseconversion") }.bodyAsText().toInt()
        }
        GlobalScope.launch(onServerError) {
            g.monthlyMembershipFee = httpClient.get { url("${g.feeServer}/MembershipManager/v2/getMonthlyMembershipFee?app=chineseconversion") }.bodyAsText().toInt()
        }
        GlobalScope.launch(onServerError) {
            g.yearlyMembershipFee = httpClient.get { url("${g.feeServer}/MembershipManager/v2/getYearlyMembershipFee?app=chineseconversion") }.bodyAsText().toInt()
        }
        GlobalScope.launch(onServerError) {
            g.perScanFee = httpClient.get { url("${g.feeServer}/MembershipManager/v2/getSingleUseFee?app=chineseconversion") }.bodyAsText().toInt()
        }
        GlobalScope.launch(onServerError) {
            g.perTextPDFConversionFee = httpClient.get { url("${g.feeServer}/MembershipManager/v2/getPerTextPDFConversionFee?app=chineseconversion") }.bodyAsText().toInt()
        }
        GlobalScope.launch(onServerError) {
            initAds(tag, tinyDB)
        }
        // The VIP flag is read synchronously from TinyDB, so only users already stored as VIP
        // start onCreate8.
        if (tinyDB.getBoolean(KEYS.isVIP)) {
            Log.e("application", "isVIP is true")
            val type = "application"
            var inUse = "not expired"
            var deviceIdentifier = ""
            GlobalScope.launch {
                onCreate8(inUse, this@application, tinyDB, type, deviceIdentifier)
            }
        } else {
            Log.e("application", "isVIP is not true")
        }
    }

    /**
     * Returns no recovery strategy and leaves the choice to MMKV.
     */
    override fun onMMKVCRCCheckFail(mmapID: String): MMKVRecoverStrategic? {
        Log.e(tag, "onMMKVCRCCheckFail")
        return null
    }

    override fun onMMKVFileLengthError(mmapID: String): MMKVRecoverStrategic? {
        Log.e(tag, "onMMKVFileLengthError")
        return null
    }

    /**
     * Returning false tells MMKV not to send its own log lines to mmkvLog.
     */
    override fun wantLogRedirecting(): Boolean {
        return false
    }

    override fun mmkvLog(
        level: MMKVLogLevel,
        file: String,
        line: Int,
        function: String,
        message: String
    ) {
        // Only a fixed text is logged; level, file, line, function and message are dropped.
        Log.e(tag, "mmkvLog")
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }
}
