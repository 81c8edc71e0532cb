/*
 * Shows a dialog with a banner ad and, when the "isFileBig" argument is the string "true", a
 * notice asking the user to be patient. The dialog cannot be cancelled, has no title and has a
 * transparent background. onCreateView builds the ad slot and loader, then calls loadBannerAd,
 * which requests a banner asynchronously. On success the callback stores the first ad in mBannerAd
 * and calls showBannerAd, which renders the ad and places its view in the container. mBannerAd is
 * shared by the load callback, showBannerAd and onDestroy, and onDestroy releases it only if a
 * load actually succeeded.
 */
package com.evlevel.chineseconversion

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.evlevel.chineseconversion.common.ADSMANAGER

class dialogfragment_opening : DialogFragment() {
    /**
     * Banner 广告管理类
     */
    lateinit var mBannerAd: TTNativeExpressAd

    /**
     * The FrameLayout the banner view is added to; it is found in onCreateView and passed
     * explicitly to loadBannerAd and showBannerAd.
     */
    lateinit var mBannerContainer: FrameLayout
    /**
     * Banner AdSlot
     */
    lateinit var adslotBanner: AdSlot
    /**
     * This loader is bound to the hosting activity; it must be assigned before loadBannerAd runs,
     * because reading an unassigned lateinit throws.
     */
    lateinit var adNativeLoader: TTAdNative

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.dialogfragment_opening, container, false)
        val textFileBig = view.findViewById<TextView>(R.id.textFileBig)
        // The notice starts hidden, so it appears only when the argument check further down turns
        // it on.
        textFileBig.visibility = View.GONE
        mBannerContainer = view.findViewById(R.id.banner_container_opening)
        //banner代码位id
        adslotBanner = AdSlot.Builder()
            .setCodeId(ADSMANAGER.pangleBannerAdCodeId)
            .build()
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(requireActivity())
        loadBannerAd(mBannerContainer)
        // The transparent window background lets the layout's own edges show instead of the
        // default dialog frame, and FEATURE_NO_TITLE removes the title bar.
        if (dialog != null && dialog!!.getWindow() != null) {
            val window: Window = dialog!!.getWindow()!!
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Comparing with == means a missing arguments bundle or key yields null, which is not
        // equal to "true", so the notice stays hidden.
        if (arguments?.getString("isFileBig") == "true") {
            textFileBig.setText("您的文件比较大，请耐心等待")
            textFileBig.visibility = View.VISIBLE
        }
        return view;
    }

    /**
     * 加载Banner 广告
     */
    private fun loadBannerAd(mBannerContainer: FrameLayout) {
        // The request is asynchronous, so onCreateView returns before the ad arrives, and exactly
        // one of the listener callbacks reports the outcome.
        adNativeLoader.loadBannerExpressAd(
            adslotBanner,
            object : TTAdNative.NativeExpressAdListener {
                // On failure the error is only logged, so the container stays empty and mBannerAd
                // stays unassigned.
                override fun onError(code: Int, message: String) {
                    Log.e("loadBannerAd", "NativeExpressAdListener banner load fail: errCode: $code, errMsg: $message")
                }

                override fun onNativeExpressAdLoad(list: List<TTNativeExpressAd>) {

                    // Only the first ad in the list is used; an empty list leaves mBannerAd
                    // unassigned, just as a failure does.
                    if (list.size > 0) {

                        Log.e("loadBannerAd", "NativeExpressAdListener banner load success")
                        mBannerAd = list[0]
                        showBannerAd(mBannerContainer)
                    } else {
                        Log.e("loadBannerAd", "NativeExpressAdListener banner load success, but list is null")
                    }
                }
            })
    }

    fun showBannerAd(mBannerContainer: FrameLayout?) {
        Log.e("showBannerAd", "called")
        if (mBannerAd != null) {
            // The interaction listener is attached before render() so the render success or
            // failure callbacks have somewhere to report.
            mBannerAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View, type: Int) {
                    Log.e("showBannerAd", "expressInteraction banner clicked")
                }

                override fun onAdShow(view: View, type: Int) {
                    Log.e("showBannerAd", "expressInteraction banner showed")
                }

                override fun onRenderFail(view: View, message: String, code: Int) {
                    Log.e("showBannerAd", "expressInteraction banner renderFail, errCode$code,"+" errMsg: $message")
                }

                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    Log.e("showBannerAd", "expressInteraction banner render success")
                }
            })
            mBannerAd.render()
            val bannerView = mBannerAd.expressAdView
            if (bannerView != null && mBannerContainer != null) {
                Log.e("showBannerAd", "bannerView != null && mBannerContainer != null")
                // Clearing the container first means it holds at most one banner view, even if
                // this method runs more than once.
                mBannerContainer.removeAllViews()
                mBannerContainer.addView(bannerView)
            } else {
                Log.e("showBannerAd", "bannerView == null || mBannerContainer == null")
            }
        } else {
            Log.e("showBannerAd", "请先加载广告或等待广告加载完毕后再展示广告")
        }
    }

    /**
     * The dialog can be closed only from code, such as the pay dialogs' dismissAllowingStateLoss
     * calls, because the back key and outside taps are disabled here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    override fun onDestroy() {
        // The isInitialized guard skips destroy() when no ad was ever loaded, because touching an
        // unassigned lateinit would throw.
        if (::mBannerAd.isInitialized) mBannerAd.destroy()
        super.onDestroy()
    }
}
