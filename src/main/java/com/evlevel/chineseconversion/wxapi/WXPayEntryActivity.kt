/*
 * Receives WeChat Pay results and forwards them to activity_main. onCreate creates the SDK API for
 * g.wechatAppID and has it dispatch the launching intent, and onNewIntent does the same for later
 * intents. Results reach onResp, which turns error code zero into a message naming the paymentType
 * stored in TinyDB, or any other code into "error". It then starts activity_main with
 * callingSource and message extras.
 */
package com.evlevel.chineseconversion.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.evlevel.chineseconversion.R
import com.evlevel.chineseconversion.activity_main
import com.evlevel.chineseconversion.application.Companion.appContext
import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * The unqualified TAG used in onResp resolves to this instance property, not the companion
     * constant.
     */
    val TAG = "WXPayEntryActivity"
    /**
     * Null until onCreate; onNewIntent dereferences it with !!, so it relies on onCreate having
     * run first.
     */
    private var api: IWXAPI? = null
    val tinyDB = TinyDB(appContext)

    val kv = MMKV.defaultMMKV()

    companion object {
        private const val TAG = "MicroMsg.SDKSample.WXPayEntryActivity"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weixin_pay_result)
        api = WXAPIFactory.createWXAPI(this, g.wechatAppID) as IWXAPI
        // Fall back to reading the pay response directly when the SDK does not handle the intent
        if (!api!!.handleIntent(intent, this)) {
            handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() pointing at the newest WeChat callback.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    public override fun onResp(resp: BaseResp) {
        Log.e(TAG, "onResp onPayFinish, errCode = " + resp.errCode)
        if (resp.errCode == 0) {
            Log.e(TAG, "onResp onPayFinish, errCode = " + resp.errCode)
            var message: String = ""
            // Each branch rereads paymentType; for example "yearly" yields "wechat paid yearly",
            // while an unknown or missing value leaves message empty yet still reports success.
            if (tinyDB.getString("paymentType") == "permanent") {
                message = "wechat paid permanent"
            } else if (tinyDB.getString("paymentType") == "yearly") {
                message = "wechat paid yearly"
            } else if (tinyDB.getString("paymentType") == "monthly") {
                message = "wechat paid monthly"
            } else if (tinyDB.getString("paymentType") == "perScan") {
                message = "wechat paid perScan"
            } else if (tinyDB.getString("paymentType") == "perConversion") {
                message = "wechat paid perConversion"
            }
            Log.e(TAG, "onResp onPayFinish, paymentType = " + tinyDB.getString("paymentType"))
            Log.e(TAG, "onResp onPayFinish, message = " + message)

            Log.e(TAG, "onResp onPayFinish, whoIsCallingWXPay = activity_main")
            var intent = Intent(applicationContext, activity_main::class.java)
            intent.putExtra("callingSource", "WXPayEntryActivity")
            intent.putExtra("message", message)
            startActivity(intent)

        } else {
            // Every nonzero code collapses into the single message "error".
            Log.e(TAG, "onResp onPayFinish, errCode != 0")
            Log.e(TAG, "onResp onPayFinish, errCode = " + resp.errCode)

            var intent = Intent(applicationContext, activity_main::class.java)
            intent.putExtra("callingSource", "WXPayEntryActivity")
            intent.putExtra("message", "error")
            startActivity(intent)
        }
    }

    override fun onReq(req: BaseReq) {
        // do nothing
    }

    /**
     * Passes a WeChat pay response (command type 5) carried by the intent to the callback
     */
    fun handleIntent(data: Intent?, callback: IWXAPIEventHandler?): Boolean {
        return if (data != null && callback != null) {
            // A missing extra reads as 0 and is rejected; type 5 builds a PayResp from the extras
            // and hands it to onResp.
            if (data.getIntExtra("_wxapi_command_type", 0) != 5) {
                return false
            }
            callback.onResp(PayResp(data.extras))
            true
        } else {
            false
        }
    }
}
