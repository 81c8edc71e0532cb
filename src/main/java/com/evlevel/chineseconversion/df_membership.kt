/*
 * A non-cancellable Compose dialog that offers three membership plans and starts a WeChat payment
 * for the chosen one. onCreateView registers the app with the WeChat API and makes the window
 * transparent and untitled before it returns the ComposeView. Each plan button stores its plan
 * name under KEYS.paymentType in TinyDB, then passes the fee scaled by 100 to u.WeChatPay and
 * closes the dialog.
 */
package com.evlevel.chineseconversion

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

// 成为超级会员: permanent, yearly or monthly membership at g's fees, paid through WeChat
class df_membership : DialogFragment() {
    /**
     * Set in onCreateView; the button handler dereferences it with !!, so it relies on
     * onCreateView having run first.
     */
    private var api: IWXAPI? = null
    /**
     * Built when the fragment is constructed, from the application context rather than the
     * fragment's.
     */
    val tinyDB = TinyDB(application.appContext)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        api = WXAPIFactory.createWXAPI(application.appContext, g.wechatAppID)
        api!!.registerApp(g.wechatAppID)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // requestFeature has to come before the dialog's content is set, which DialogFragment does
        // only after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return ComposeView(requireContext()).apply { setContent { Screen() } }
    }

    @Composable
    fun Screen() {
        Surface(modifier = Modifier.clip(RoundedCornerShape(10)), color = Color.LightGray) {
            Box(modifier = Modifier.clipToBounds().padding(25.dp)) {
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.align(Alignment.Center)) {
                    Text(text = "成为超级会员", fontSize = 18.sp)
                    Spacer(modifier = Modifier.height(15.dp))
                    // Fees are read from g when the screen is composed; a fee still at 0 shows as
                    // 0元 and passes 0 to WeChatPay.
                    MembershipButton("永久会员 ${g.permanentMembershipFee}元", "permanent", g.permanentMembershipFee)
                    Spacer(modifier = Modifier.height(10.dp))
                    MembershipButton("年费会员 ${g.yearlyMembershipFee}元", "yearly", g.yearlyMembershipFee)
                    Spacer(modifier = Modifier.height(10.dp))
                    MembershipButton("月费会员 ${g.monthlyMembershipFee}元", "monthly", g.monthlyMembershipFee)
                }
                // With the dialog not cancellable, this icon and the plan buttons are the only
                // ways to close it.
                Image(painter = painterResource(id = R.drawable.close), "关闭",
                    modifier = Modifier.align(Alignment.TopEnd).size(15.dp).clickable(onClick = { dismiss() }))
            }
        }
    }

    @Composable
    fun MembershipButton(text: String, paymentType: String, fee: Int) {
        // The plan is saved before u.WeChatPay is called, so it is in TinyDB whatever happens
        // next; for example, the yearly button with a fee of 98 stores "yearly" and passes 9800.
        CustomComponents.ButtonRow(text, null, 200, false, Color(0xFF30A0FF), 16, Color.White, onClick = {
            tinyDB.putString(KEYS.paymentType, paymentType)
            u.WeChatPay(fee * 100, api!!)
            dismiss()
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setting isCancelable to false blocks the Back key, and setCanceledOnTouchOutside(false)
        // also stops taps outside from closing the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
