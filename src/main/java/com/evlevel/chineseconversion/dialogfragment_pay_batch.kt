/*
 * Shows the price for converting a batch of files and starts a WeChat payment for that batch.
 * onCreateView reads the "noOfFiles" argument, registers the WeChat API with g.wechatAppID and
 * fills the text with the file count and a displayed amount. Tapping the WeChat button shows a
 * dialogfragment_opening as a child dialog. A GlobalScope coroutine then runs u.WeChatPay with
 * noOfFiles*100 and dismisses that dialog when the call returns.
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
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.common.g
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_pay_batch : DialogFragment() {

    private val SDK_PAY_FLAG = 1

    private val SDK_AUTH_FLAG = 2

    lateinit var payAmount: String
    var noOfFiles=0
    var api: IWXAPI? = null

    /**
     * One waiting dialog belongs to each pay dialog and is reused on every tap of the WeChat
     * button.
     */
    val dialogfragmentOpening=dialogfragment_opening()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.dialogfragment_pay_batch, container, false)

        if (dialog != null && dialog!!.getWindow() != null) {
            val window: Window = dialog!!.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Bundle.getInt returns 0 for a missing key, but a null arguments bundle makes the !!
        // throw.
        noOfFiles= arguments?.getInt("noOfFiles")!!
        api = WXAPIFactory.createWXAPI(application.appContext, g.wechatAppID) as IWXAPI
        api?.registerApp(g.wechatAppID)
        val textPayBatch=view.findViewById<TextView>(R.id.textPayBatch)
        val buttonAlipay = view.findViewById<ImageView>(R.id.buttonAlipay)
        val buttonWeixin = view.findViewById<ImageView>(R.id.buttonWeixin)


        // The displayed amount is the file count as a double, so 3 files show as "3.0".
        payAmount=(noOfFiles*1.0).toString()

        textPayBatch.setText(activity?.resources?.getString(R.string.pay_batch_text,noOfFiles.toString(),payAmount))

        buttonAlipay.setOnClickListener {
        }
        buttonWeixin.setOnClickListener view@{
            dialogfragmentOpening.show(childFragmentManager, "opening")
            GlobalScope.launch {
                // The amount passed is the file count times 100, so 3 files pass 300; api was
                // assigned above, which is why the !! holds.
                u.WeChatPay(noOfFiles*100, api!!)
                // dismissAllowingStateLoss does not throw if the fragment state has already been
                // saved by the time the payment call returns.
                dialogfragmentOpening.dismissAllowingStateLoss()
            }




        }

        return view;
    }
}
