/*
 * Shows a countdown page, then an interstitial ad, then MainActivity. initView stores today's
 * date, starts the timer and preloads the AD_44009 ad. When the timer finishes or the continue
 * area is tapped, showInterstitialAd shows a loading dialog and requests the same slot with
 * auto-show. Load failure, show failure and ad close each lead to openMainWithAd. The companion
 * lets callers check isShownToday, and every tracked event carries a tag chosen by firstRun.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import unnamed.AdCallbackAdapter
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserManager

class TransitionPageAct : BaseActivity() {

	/**
	 * This is false until initView copies isFirstRun into it, and getTransitionTag reads it for
	 * each event.
	 */
	private var firstRun = false

	companion object LaunchHelper {
		private val spKey = StringDecoder.decode("")

		/**
		 * 这是不是首次打开App
		 */
		private val isFirstRun: Boolean
			get() = TextUtils.isEmpty(SPUtils.getInstance().getString(StringDecoder.decode("")))

		/**
		 * 是否今天已经显示过转场页面了
		 * @return true：展示过，
		 */
		val isShownToday: Boolean
			get() {
				// 今天是否已经显示过这个页面了
				val old = SPUtils.getInstance().getString(StringDecoder.decode(""))
				// An empty stored value and a date other than today both leave this false; only an
				// exact match with todayString gives true.
				var isShownToday = false
				if (TextUtils.isEmpty(old)) {
					isShownToday = false
				} else if (old.equals(todayString)) {
					isShownToday = true
				}
				return isShownToday
			}

		fun launch(context: Context) = context.startActivity(Intent(context, TransitionPageAct::class.java))

		val todayString: String
			get() {
				// The formatter is built the same way on each call, so the date written in
				// initView and the one compared in isShownToday use the same pattern and locale.
				val sf = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
				val tag = sf.format(Date())
				return tag
			}
	}

	private val countDownTimer: CountDownTimer

	init {
		// 初始化倒计时
		val bean = UserManager.getAppConfig()
		// Uses 5 seconds when no config value is available; for example, a value of 3 gives a 3000
		// ms timer that ticks every 1000 ms.
		val time = bean?.timeForAdTransitionPage ?: 5
		countDownTimer = object : CountDownTimer(time * 1000L, 1000L) {
			override fun onFinish() {
				EventTracker.track(
					StringDecoder.decode(""),
					EventTracker.buildParams(
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						wallpaperPos = getTransitionTag(),
					)
				)
				// Hides the countdown label before the ad loading dialog appears.
				findViewById<TextView>(R.id.tvCountTime).visibility = View.GONE
				showInterstitialAd()
			}

			override fun onTick(millisUntilFinished: Long) {
				// Rounds up so the label never shows 0 while time remains: 4300 ms left gives
				// ceil(4.3) = 5.
				val second = ceil(millisUntilFinished / 1000.toDouble()).toInt()
				findViewById<TextView>(R.id.tvCountTime).text = second.toString() + StringDecoder.decode("")
			}
		}
	}

	private fun openMainWithAd() {
		EventTracker.track(
			StringDecoder.decode(""),
			EventTracker.buildParams(
				StringDecoder.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""),
				wallpaperPos = getTransitionTag(),
			)
		)
		MainActivity.start(this)
	}

	private fun showInterstitialAd() {
		AdLoadingDialog.show()
		AdLoader.AdRequestBuilder(AdTag.AD_44009)
			.setAutoShow()
			.setNeedShow()
			.setCallback(object : AdCallbackAdapter() {
				override fun onAdClosed(adLoader: AdLoader) {
					super.onAdClosed(adLoader)
					openMainWithAd()
				}

				// Dismisses the dialog and moves on, so a failed load doesn't leave the user stuck
				// on this page.
				override fun onAdLoadFailed(adLoader: AdLoader) {
					super.onAdLoadFailed(adLoader)
					AdLoadingDialog.dismiss()
					openMainWithAd()
				}

				override fun onAdLoaded(adLoader: AdLoader) {
					super.onAdLoaded(adLoader)
				}

				// Same fallback as a failed load: dismiss the dialog, then open the main screen.
				override fun onAdShowFailed(adLoader: AdLoader) {
					super.onAdShowFailed(adLoader)
					AdLoadingDialog.dismiss()
					openMainWithAd()
				}

				override fun onAdShowed(adLoader: AdLoader) {
					super.onAdShowed(adLoader)
					EventTracker.track(
						StringDecoder.decode(""),
						EventTracker.buildParams(
							StringDecoder.decode(""),
							StringDecoder.decode(""),
							StringDecoder.decode(""),
							StringDecoder.decode(""),
							wallpaperPos = getTransitionTag(),
						)
					)
					AdLoadingDialog.dismiss()
				}
			})
			.build()
			.load(this)
	}

	private fun getTransitionTag(): String = if (firstRun) {
		StringDecoder.decode("")
	} else {
		StringDecoder.decode("")
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cancelling stops onFinish from firing after destroy and calling findViewById or
		// showInterstitialAd on a finished activity.
		countDownTimer.cancel()
	}

	override fun getLayoutId(): Int {
		return R.layout.act_transition_page
	}

	override fun onStart() {
		super.onStart()
		EventTracker.track(
			StringDecoder.decode(""),
			EventTracker.buildParams(
				StringDecoder.decode(""),
				StringDecoder.decode(""),
				adId = StringDecoder.decode(""),
				wallpaperPos = getTransitionTag()
			)
		)
	}

	override fun initView() {
		super.initView()
		firstRun = LaunchHelper.isFirstRun

		// 记录今天的日期
		val todayString = LaunchHelper.todayString
		// Today's date is stored under spKey before the countdown starts.
		SPUtils.getInstance().put(spKey, todayString)
		countDownTimer.start()
		// Preloads the slot without auto-show, ahead of the auto-show request that
		// showInterstitialAd makes later.
		AdLoader.AdRequestBuilder(AdTag.AD_44009)
			.build()
			.load(this)
	}

	override fun initListener() {
		super.initListener()
		findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener {
			EventTracker.track(
				StringDecoder.decode(""),
				EventTracker.buildParams(
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					StringDecoder.decode(""),
					wallpaperPos = getTransitionTag(),
				)
			)
			// Cancels the timer so onFinish can't start a second ad request after this tap.
			countDownTimer.cancel()
			showInterstitialAd()
		}
	}

}
