/*
 * Starts a WeChat payment of a fixed amount for a paragraph conversion. It shares the dialog
 * window setup and the waiting-dialog flow used for batch payments. onCreateView registers the
 * WeChat API with g.wechatAppID and wires the WeChat button. A tap shows dialogfragment_opening
 * and runs u.WeChatPay(100, api) in a GlobalScope coroutine, then dismisses the waiting dialog
 * when the call returns.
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

class dialogfragment_pay_paragraph : DialogFragment() {
    var out_trade_no:String=""
    var nonce_str:String=""
    var total_fee:Int=1
    var sign:String=""
    var parameterXML:String=""
    private val SDK_PAY_FLAG = 1

    private val SDK_AUTH_FLAG = 2

    var api: IWXAPI? = null
    /**
     * A single waiting dialog is created with this fragment and reused on every tap.
     */
    val dialogfragmentOpening=dialogfragment_opening()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.dialogfragment_pay_paragraph, container, false)

        if (dialog != null && dialog!!.getWindow() != null) {
            val window: Window = dialog!!.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        val buttonAlipay = view.findViewById<ImageView>(R.id.buttonAlipay)
        val buttonWeixin = view.findViewById<ImageView>(R.id.buttonWeixin)

        // The API must be registered with the app id before the click handler can pass it to
        // u.WeChatPay.
        api = WXAPIFactory.createWXAPI(application.appContext, g.wechatAppID) as IWXAPI
        api?.registerApp(g.wechatAppID)
        buttonAlipay.setOnClickListener view@{
        }
        buttonWeixin.setOnClickListener view@{

            // The waiting dialog is shown through childFragmentManager, so it is attached to this
            // dialog rather than to the activity.
            dialogfragmentOpening.show(childFragmentManager, "opening")
            GlobalScope.launch {

                // Unlike the batch dialog, which passes noOfFiles*100, the amount here is always
                // 100.
                u.WeChatPay(100, api!!)


                // The waiting dialog is dismissed whether or not the payment succeeded, because it
                // runs as soon as u.WeChatPay returns.
                dialogfragmentOpening.dismissAllowingStateLoss()
            }



        }

        return view;
    }
}
