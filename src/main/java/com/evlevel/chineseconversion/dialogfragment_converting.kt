/*
 * Shows a title-less, transparent progress dialog while conversion runs and fills its banner slot
 * with an express banner ad from TTAdSdk. onCreateView builds the ad request from the code ID in
 * ADSMANAGER, creates a loader bound to the host activity and starts loading. The load callback
 * stores the first returned ad and calls showBannerAd, which renders the ad and puts its view in
 * the container. The ad stays in mBannerAd so that onDestroy can release it.
 */
package com.evlevel.chineseconversion

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.evlevel.chineseconversion.common.ADSMANAGER

class dialogfragment_converting : DialogFragment() {

    /**
     * The first three lateinit fields are set in onCreateView, but mBannerAd is set only when a
     * load succeeds, so any read of it must check isInitialized first.
     */
    lateinit var mBannerContainer: FrameLayout
    lateinit var adslotBanner: AdSlot
    lateinit var adNativeLoader: TTAdNative
    lateinit var mBannerAd: TTNativeExpressAd


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialogfragment_converting, container, false)

        // 穿山甲广告
        mBannerContainer = view.findViewById(R.id.banner_container_converting)
        adslotBanner = AdSlot.Builder()
            .setCodeId(ADSMANAGER.pangleBannerAdCodeId) // Banner的代码位ID
            .build()
        // requireActivity throws if the fragment is detached; onCreateView runs only while the
        // fragment is attached, so the call holds here.
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(requireActivity())
        // The view is returned before any ad arrives, and the container stays empty until the load
        // callback calls showBannerAd.
        loadBannerAd(mBannerContainer)

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        return view
    }

    private fun loadBannerAd(mBannerContainer: FrameLayout) {
        adNativeLoader.loadBannerExpressAd(adslotBanner, object : TTAdNative.NativeExpressAdListener {
            //请求错误
            override fun onError(code: Int, msg: String) {
                Log.e("loadBannerAd", "NativeExpressAdListener banner load fail: errCode: $code, errMsg: $msg")
            }

            //请求成功
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>) {
                // Only the first ad is used, even when the list holds several; an empty list
                // leaves both the container empty and mBannerAd unset.
                if (ads.size > 0) {
                    Log.e("loadBannerAd", "NativeExpressAdListener banner load success")
                    mBannerAd = ads[0]!!
                    showBannerAd(mBannerContainer)
                } else {
                    Log.e("loadBannerAd", "NativeExpressAdListener banner load success, but list is null")
                }
            }
        })
    }

    fun showBannerAd(mBannerContainer: FrameLayout?) {
        Log.e("showBannerAd", "called")
        // Covers a call to showBannerAd made before any load succeeded; in that case the method
        // only logs.
        if (::mBannerAd.isInitialized){
            // The listener is attached before render() so that render success or failure reaches
            // it; each callback only logs.
            mBannerAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                //广告被点击
                override fun onAdClicked(view: View, type: Int) {
                    Log.e("showBannerAd", "expressInteraction banner clicked")
                }

                //广告展示
                override fun onAdShow(view: View, type: Int) {
                    Log.e("showBannerAd", "expressInteraction banner showed")
                }

                //广告渲染失败
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    Log.e("showBannerAd",
                        "expressInteraction banner renderFail, errCode$code, errMsg: $msg")
                }

                //广告渲染成功
                override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    Log.e("showBannerAd", "expressInteraction banner render success")
                }
            })

            mBannerAd.render() //需要手动调用render()才会展示
            val bannerView = mBannerAd.expressAdView
            if (bannerView != null && mBannerContainer != null) {
                Log.e("showBannerAd", "bannerView != null && mBannerContainer != null")
                // Clearing the container first means a repeat call shows one banner instead of
                // stacking views.
                mBannerContainer.removeAllViews()
                mBannerContainer.addView(bannerView) //将获取的bannerView展现出来
            } else {
                Log.e("showBannerAd", "bannerView == null || mBannerContainer == null")
            }
        }else{
            Log.e("showBannerAd", "请先加载广告或等待广告加载完毕后再展示广告")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroy() {
        // Releases the ad only if one was loaded, because reading an unset lateinit would throw.
        if (::mBannerAd.isInitialized) mBannerAd.destroy()
        super.onDestroy()
    }



}
