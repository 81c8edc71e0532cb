/*
 * Shows a payment choice dialog in which only the WeChat image does anything. Clicking it shows a
 * dialogfragment_opening as a child dialog, calls u.WeChatPay with 100 and the api from a
 * coroutine, and dismisses that dialog once the call returns. The api is created and registered in
 * onCreateView, so it exists before any click can reach it.
 */
package com.evlevel.chineseconversion

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.evlevel.chineseconversion.common.g
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_pay_single_file : DialogFragment() {
    var out_trade_no = ""
    var nonce_str = ""
    var total_fee = 1
    var sign = ""
    var parameterXML = ""
    private val sdkPayFlag = 1
    private val sdkAuthFlag = 2
    /**
     * One instance, made with the fragment, is shown and dismissed again on every WeChat click.
     */
    val dialogfragmentOpening = dialogfragment_opening()
    /**
     * Stays null until onCreateView; the click handler reads it with !!.
     */
    private var api: IWXAPI? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialogfragment_pay_single_file, container, false)
        if (dialog != null) {
            if (dialog?.window != null) {
                // Runs before the view is returned and set as the dialog's content, which
                // requestFeature needs; the transparent background leaves only the inflated layout
                // visible.
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        val buttonPayAli = v.findViewById<ImageView>(R.id.buttonAlipay)
        val buttonPayWeChat = v.findViewById<ImageView>(R.id.buttonWeixin)
        // registerApp on the next line gets the same ID that is passed here.
        api = WXAPIFactory.createWXAPI(application.appContext, g.wechatAppID) as IWXAPI
        api!!.registerApp(g.wechatAppID)
        // The Alipay button has no action
        buttonPayAli.setOnClickListener {
        }
        buttonPayWeChat.setOnClickListener {
            dialogfragmentOpening.show(childFragmentManager, "opening")
            GlobalScope.launch {
                u.WeChatPay(100, api!!)
                // Allowing state loss keeps this from throwing if the call finishes after the
                // fragment state has been saved.
                dialogfragmentOpening.dismissAllowingStateLoss()
            }
        }
        return v
    }
}
