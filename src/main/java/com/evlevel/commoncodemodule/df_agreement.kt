/*
 * Shows a consent dialog, built in Compose, that the user cannot dismiss with the back key or by
 * touching outside it. It holds two tappable titles that open the user agreement and the privacy
 * policy, plus an accept button and a decline button. onAttach must run before either title is
 * tapped, because the title handlers pass the stored host Activity, together with the fragment
 * manager, to Utils. Accepting writes a flag to the default MMKV store, dismisses this dialog,
 * shows a df_notification saying the app will restart, and starts RestartProcessAfterDelay in
 * GlobalScope. Declining only shows a toast.
 */
package com.evlevel.commoncodemodule

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.evlevel.chineseconversion.application
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The constructor context is only used to build Utils when the fragment is created, so its default
 * application context is what Utils keeps unless a caller passes another one.
 */
class df_agreement(context: Context = application.appContext) :DialogFragment() {
    /**
     * Default MMKV instance; the accept handler stores the agreement flag here under
     * KEYS.isTermsAgreed.
     */
    val kv = MMKV.defaultMMKV()
    /**
     * Its showAgreement and showPrivacyPolicy methods are called from the two green titles.
     */
    val utils: Utils = Utils(context) //隐私政策和协议相关的正文
    /**
     * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var parentActivity : Activity
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is returned directly, so the dialog has no XML layout and everything below
        // is drawn by AgreementScreen.
        return ComposeView(requireContext()).apply {
            setContent { AgreementScreen(context) }
        }
    }
    @Composable
    fun AgreementScreen(context: Context){
        AgreementContent(context)
    }
    // 自身自用的组件函数
    @Composable
    fun AgreementContent(context: Context){
        // The dark gray Surface is the dialog background that the white and green text is drawn
        // on.
        Surface(color = Color.DarkGray) {
            Box(modifier = Modifier){
                Column(
                    modifier = Modifier
                        .padding(30.dp)
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {
                    // 左对齐
                    Text(
                        text = "温馨提示",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(20.dp))

                    //内容
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "请您阅读完整的",
                            color = Color.White,
                            fontSize = 16.sp,

                            )
                        // The two titles and the word between them sit on one row, so the sentence
                        // reads as a single line with tappable parts.
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "《用户协议》",
                                modifier = Modifier
                                    .clickable(onClick = {
                                        fragmentManager?.apply {
                                            // fragmentManager is nullable, so apply runs only when
                                            // it is present, and inside it this is the
                                            // FragmentManager handed to Utils; when it is null the
                                            // tap does nothing.
                                            utils.showAgreement(parentActivity,this,context)
                                        }
                                    }),
                                color = Color.Green,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            Text(
                                text = "和",
                                color = Color.White,
                                fontSize = 16.sp,

                                )
                            Text(
                                text = "《隐私政策》",
                                modifier = Modifier
                                    .clickable(onClick = {
                                        fragmentManager
                                            ?.apply {
                                                // Same pattern as the agreement title: the host
                                                // Activity, the fragment manager and the
                                                // composable's context go to Utils.
                                                utils.showPrivacyPolicy(parentActivity,this,context)
                                            }
                                    }),
                                color = Color.Green,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )

                        }
                        Text(
                            text = "并决定是否同意",
                            color = Color.White,
                            fontSize = 16.sp
                        )
                    }

                    Spacer(Modifier.height(20.dp))

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Order matters here: the flag is stored first, then the handler blocks
                        // the click thread for 500 ms, then it dismisses the dialog and shows the
                        // restart notice, and it launches the restart coroutine last.
                        CustomComposeComponents.ButtonColumn(
                            text = "同意",
                            onClick = {
                                kv.putBoolean(KEYS.isTermsAgreed,true)
                                Thread.sleep(500)
                                dismiss()
                                df_notification(context).apply {
                                    title = "温馨提示"
                                    text = "为了进行初始化，应用很快会重新启动，之后就可以使用了。"
                                    // this@df_agreement is needed because inside apply, this
                                    // refers to the notification dialog, not this fragment.
                                    show(this@df_agreement.parentFragmentManager,"")
                                }

                                GlobalScope.launch(block = RestartProcessAfterDelay(context))


                            }
                        )


                        Spacer(Modifier.width(25.dp))

                        // Declining neither stores anything nor dismisses, so the dialog stays
                        // open until the user accepts.
                        CustomComposeComponents.ButtonRow(
                            text = "不同意",
                            textColor = Color.LightGray,
                            color = Color.Gray,
                            onClick = {
                                Toast.makeText(context,"您如果不同意，我们将无法为您提供服务，请您点击同意",Toast.LENGTH_LONG).show()
                            }
                        )
                    }
                }
            }
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        parentActivity = context as Activity
    }
    //dialog禁用后退键
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //创建对话框
        val dialog = super.onCreateDialog(savedInstanceState)
        // With isCancelable false, DialogFragment ignores the back key and never treats the dialog
        // as cancelled.
        isCancelable = false
        // Also turns off dismissal by touching outside the dialog window itself.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
