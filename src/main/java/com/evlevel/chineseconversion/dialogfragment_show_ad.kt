/*
 * Shows a dialog that loads up to three template ads, renders the first in a container, switches
 * to the next ones about every five seconds and dismisses itself after fifteen seconds.
 * onCreateView finds the views and calls loadExpressAd. The load callback keeps the ads, binds
 * listeners through bindAdListener and starts a CountDownTimer that drives both the countdown text
 * and the switches. Each rendered ad view replaces the container's contents. Showing or clicking
 * an ad is recorded in the background, and a click closes the dialog.
 */
package com.evlevel.chineseconversion

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.evlevel.chineseconversion.common.TTAdManagerHolder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_show_ad : DialogFragment() {
	val TAG = "df_show_ad"
	lateinit var parentActivity: Activity
	class MessageEvent(val message: String)

	lateinit var mExpressContainer: FrameLayout
	private var mHasShowDownloadActive = false
	private var mTTAdNative: TTAdNative? = null
	lateinit var textAdTimeLeft: TextView
	lateinit var ad_frame: FrameLayout
	internal var mTTAd: TTNativeExpressAd? = null
	// the 15 s countdown and the ads it shows, stopped and destroyed with the dialog
	private var timer: CountDownTimer? = null
	private var loadedAds: List<TTNativeExpressAd> = emptyList()

	val dialogfragmentOpening = dialogfragment_opening()

	@SuppressLint("ClickableViewAccessibility")
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		val view: View = inflater.inflate(R.layout.dialogfragment_show_ad, container, false)

		// This must run before loadExpressAd, which dereferences mTTAdNative with !!.
		mTTAdNative = TTAdManagerHolder.get().createAdNative(application.appContext)

		// Set dialog's background to transparent and remove the title
		if (dialog != null && dialog!!.window != null) {
			dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
		}

		val buttonOK = view.findViewById<TextView>(R.id.buttonOK)
		val buttonClose = view.findViewById<TextView>(R.id.buttonClose)
		val buttonExport = view.findViewById<TextView>(R.id.buttonExport)
		val info_to_export = view.findViewById<TextView>(R.id.textExplain)
		val space = view.findViewById<Space>(R.id.space)

		buttonOK.visibility = FrameLayout.GONE
		space.visibility = FrameLayout.GONE

		mExpressContainer = view.findViewById(R.id.express_container)
		textAdTimeLeft = view.findViewById(R.id.textAdTimeLeft)
		ad_frame = view.findViewById(R.id.ad_frame)
		ad_frame.visibility = FrameLayout.GONE
		// Called only after mExpressContainer and textAdTimeLeft are assigned, because the load
		// clears the container and the callback writes the countdown text.
		loadExpressAd("946183155")

		if (arguments != null) {
			val paragraph = requireArguments().getString("paragraph")
			// Only the exact string "true" switches in the paragraph explanation. Any other value,
			// or no argument, keeps the layout's text.
			if (paragraph == "true") {
				info_to_export.text = resources.getString(R.string.show_ad_paragraph)
			}
		}

		buttonExport.setOnClickListener {
		}

		buttonClose.setOnClickListener {
			dismiss()
		}
		return view
	}

	/**
	 * 加载模板广告，请在加载时确认好广告容器的尺寸
	 */
	private fun loadExpressAd(codeId: String) {
		//加载广告要先清除之前添加的View，防止复用时出现重复显示
		mExpressContainer.removeAllViews()
		//创建广告请求参数AdSlot,具体参数含义参考文档
		val adSlot = AdSlot.Builder()
			.setCodeId(codeId) //targetId
			.setAdCount(3) //请求广告数量为3条，每隔5秒展示一次
			.setExpressViewAcceptedSize(
				350f,
				350f
			) //期望模板广告view的size,单位dp
			.build()
		//请求广告，对请求回调的广告作渲染处理
		mTTAdNative!!.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
			override fun onError(code: Int, message: String) {
				// On failure no timer starts, so the dialog stays open until the close button is
				// pressed.
				mExpressContainer.removeAllViews()
			}

			override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
				// An empty result likewise starts no timer.
				if (ads.size == 0) {
					return
				}
				loadedAds = ads
				mTTAd = ads[0]
				bindAdListener(mTTAd!!)
				//获取系统时间的毫秒数
				startTime = System.currentTimeMillis()
				mTTAd!!.render() //调用render开始渲染广告
				// The timer runs 15000 ms with a tick each 1000 ms, and onFinish dismisses the
				// dialog.
				timer = object : CountDownTimer(15000, 1000) {
					var countDown = 15
					// countDown counts ticks, not elapsed time. It starts at 15 and drops by one
					// per tick, so the check for 10 matches on the sixth tick, about five seconds
					// in, and the check for 5 on the eleventh, about ten seconds in. The size
					// guards mean that with fewer ads the current one simply stays shown.
					override fun onTick(millisUntilFinished: Long) {
						if (isVisible) {
							textAdTimeLeft.visibility = FrameLayout.VISIBLE
							// The value is whole seconds left, rounded down: 14999 ms shows as 14.
							textAdTimeLeft.text = resources.getString(
								R.string.ad_time_left,
								(millisUntilFinished / 1000).toString()
							)
						}

						//5 seconds
						if (countDown == 10 && ads.size > 1) {
							mTTAd = ads[1]
							bindAdListener(mTTAd!!)
							startTime = System.currentTimeMillis()
							mTTAd!!.render()
						}
						if (countDown == 5 && ads.size > 2) {
							mTTAd = ads[2]
							bindAdListener(mTTAd!!)
							startTime = System.currentTimeMillis()
							mTTAd!!.render()
						}
						countDown--
					}

					override fun onFinish() {
						textAdTimeLeft.visibility = FrameLayout.GONE
						// Qualified with the fragment, since a bare dismiss inside the timer
						// object would not name the dialog.
						this@dialogfragment_show_ad.dismiss()
					}
				}
				timer!!.start()
			}
		})
	}

	internal var startTime = 0L
	/**
	 * Each ad shown gets its own listeners, so events are recorded for whichever of the three ads
	 * is rendered.
	 */
	private fun bindAdListener(ad: TTNativeExpressAd) {
		ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
			override fun onAdClicked(view: View, type: Int) {
				// The timestamp uses the pattern given here, and the write runs on GlobalScope,
				// outside the dialog's lifecycle.
				GlobalScope.launch {
					AdStatistics.recordClickAd(u.getTimestamp("yyyy年MM月dd日_HH点mm分ss秒"))
				}
				// A click always closes the dialog, which also ends the countdown through
				// onDestroy.
				dismiss()
			}

			override fun onAdShow(view: View, type: Int) {
				GlobalScope.launch {
					AdStatistics.recordShownAd(u.getTimestamp("yyyy年MM月dd日_HH点mm分ss秒"))
				}
			}

			override fun onRenderFail(view: View, msg: String, code: Int) {
			}

			override fun onRenderSuccess(view: View, width: Float, height: Float) {
				// Clearing first keeps exactly one ad view in the container when the next ad
				// replaces the previous one.
				mExpressContainer.removeAllViews()
				mExpressContainer.addView(view) //渲染成功后在onRenderSuccess() 添加广告View展示
			}
		})
		// Download callbacks are attached only to ads whose interaction type is a download.
		if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return
		}
		ad.setDownloadListener(object : TTAppDownloadListener {
			override fun onIdle() {
			}

			override fun onDownloadActive(
				totalBytes: Long,
				currBytes: Long,
				fileName: String,
				appName: String
			) {
				// The flag is set on the first active-download callback and stays true for the
				// rest of this fragment's life.
				if (!mHasShowDownloadActive) {
					mHasShowDownloadActive = true
				}
			}

			override fun onDownloadPaused(
				totalBytes: Long,
				currBytes: Long,
				fileName: String,
				appName: String
			) {
			}

			override fun onDownloadFailed(
				totalBytes: Long,
				currBytes: Long,
				fileName: String,
				appName: String
			) {
			}

			override fun onDownloadFinished(
				totalBytes: Long,
				fileName: String,
				appName: String
			) {
			}

			override fun onInstalled(fileName: String, appName: String) {
			}
		})
	}

	var response = ""

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host context must be an Activity, or this cast throws.
		parentActivity = context as Activity
	}

	override fun onDestroy() {
		// Cancelling stops pending ticks and onFinish from touching views or calling dismiss after
		// the fragment is destroyed.
		timer?.cancel()
		// Every loaded ad is destroyed, not only the one currently held in mTTAd.
		loadedAds.forEach { it.destroy() }
		super.onDestroy()
	}

}
