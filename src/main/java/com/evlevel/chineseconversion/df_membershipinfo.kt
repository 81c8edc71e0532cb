/*
 * Shows a membership-status dialog whose content is drawn with Compose inside a DialogFragment.
 * onCreateView creates a WeChat API handle, makes the dialog window transparent and title-less,
 * reads the fragment arguments and passes them to Screen, which renders into a ComposeView. The
 * text Screen shows comes from the "expirationDate" value stored in TinyDB. onCreateDialog makes
 * the dialog non-cancelable, so the close icon drawn by Screen is the way to leave it.
 */
package com.evlevel.chineseconversion

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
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

import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class df_membershipinfo : DialogFragment() {
    private var api: IWXAPI? = null
    /**
     * Built when the fragment is constructed from application.appContext, so that context must
     * already exist at that point; Screen reads from it on every composition.
     */
    val tinyDB = TinyDB(application.appContext)

    private val SDK_PAY_FLAG = 1
    var membershipListener: MembershipListener? = null

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The handle is created and registered with the app ID from g each time the view is
        // created.
        api = WXAPIFactory.createWXAPI(application.appContext, g.wechatAppID)
        api!!.registerApp(g.wechatAppID)

        // A transparent window lets only the rounded Surface show. requestFeature has to run
        // before the dialog's content is attached, which is why it happens here, before the
        // ComposeView is returned.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)



        }

        // Arguments
        val notificationType = arguments?.getString("notificationType")
        val title = arguments?.getString("title")
        val text = arguments?.getString("text")
        // Bundle.getInt gives 0 when the key is missing; the safe call gives null only when there
        // are no arguments at all.
        val image = arguments?.getInt("image")
        val confirmButtonText = arguments?.getString("confirmButtonText")
        val cancelButtonText = arguments?.getString("cancelButtonText")
        // As with image, a missing key gives false, and only absent arguments give null.
        val showNoMore = arguments?.getBoolean("showNoMore")

        return ComposeView(requireContext()).apply {
            setContent {
                Screen(
                    notificationType = notificationType ,
                    title = title ,
                    text = text ,
                    image = image ,
                    confirmButtonText = confirmButtonText ,
                    cancelButtonText = cancelButtonText ,
                    showNoMore = showNoMore ,
                )
            }
        }
    }

    @Composable
    fun Screen(
        notificationType: String? ,
        title: String? ,
        text: String? ,
        image: Int? ,
        confirmButtonText: String? ,
        cancelButtonText: String? ,
        showNoMore: Boolean? ,
    ) {
        Surface(modifier = Modifier.clip(RoundedCornerShape(10)), color = Color.LightGray) {
            Box(modifier = Modifier.clipToBounds().padding(25.dp)) {

                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.align(Alignment.Center)) {


                    // Quotes are stripped before comparing. A stored value of "n/a", with or
                    // without surrounding quotes, or an empty string selects the lifetime-member
                    // message. Any other value selects the subscription message together with its
                    // expiry date.
                    if (tinyDB.getString("expirationDate").replace("\"", "") == "n/a" || tinyDB.getString("expirationDate").replace("\"", "") == "") {
                        Text(
                            text = "您是永久会员！" ,
                            fontSize = 18.sp,
                        )
                    }else{
                        Text(
                            text = "您是年费或月费会员" ,
                            fontSize = 18.sp,
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // The expiry value is shown exactly as stored, minus quotes, with no date
                        // parsing or formatting.
                        Text(
                            text = "到期时间: " + tinyDB.getString("expirationDate").replace("\"", "") ,
                        )
                    }

                    Spacer(modifier = Modifier.height(15.dp))

                    Text(
                        text = "如果您使用中遇到任何问题，请随时致电客服手机 13000000000，我们会尽力帮您解决问题。" ,
                    )
                }

                // The close icon is pinned to the top-right corner over the centred column.
                // Because the dialog cannot be cancelled by back press or outside touch, tapping
                // this icon and calling dismiss is how the user closes it.
                Image(
                    painter = painterResource(id = R.drawable.close,) ,
                    "关闭",
                    modifier = Modifier.align(Alignment.TopEnd).padding(0.dp).size(15.dp).clickable(onClick = {
                        dismiss()
                    })
                )
            }
        }


    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog can't be dismissed by back press or by touching outside
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * This override only delegates to super and adds no behaviour of its own.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Carries a single message string; nothing in this class creates or posts one.
     */
    class MessageEvent(val message: String)
}
