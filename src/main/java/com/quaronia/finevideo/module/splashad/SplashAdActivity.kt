/*
 * Shows one splash ad and closes the screen once the ad ends, fails or takes too long. initData
 * picks the ad product id from two boolean intent extras, then loadSplashAd builds a request bound
 * to the binding's container, loads it and starts a ten-second timer. The listener and the timer
 * share timeoutDisposable: a loaded ad cancels the timer, while the timeout, an error, a failure,
 * a close or a dismiss finishes the activity.
 */
package com.quaronia.finevideo.module.splashad

import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashAdBinding

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import me.jessyan.autosize.internal.CancelAdapt

import unnamed.AdError
import unnamed.AdListener2 as AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.EventLogger
import unnamed.StatisticsUtils
import unnamed.StringDecoder
import unnamed.SystemSettings

/**
 * 主要用于各种广告开屏
 * 启屏管理：
 * 1、负责广告开屏
 */
@Route(path = "/app/AppSplashAdActivity")
class SplashAdActivity : BaseVBActivity<ActivitySplashAdBinding, ViewModel>(), CancelAdapt {
    /**
     * Created in loadSplashAd and null before that, hence the safe calls here and in onDestroy.
     */
    private var adLoader: AdLoader? = null
    /**
     * The pending timeout, disposed when an ad loads, when a new timer starts and in onDestroy.
     */
    var timeoutDisposable: Disposable? = null
    /**
     * Defaults to the hot-start id; initData may replace it before the request is built.
     */
    private var adProductId = AdProductIdConst.splashHotStartId
    private val listener = object : AdListener {
        override fun onAdLoaded() {
            //拉到广告，可以马上投放
            timeoutDisposable?.dispose()
            adLoader?.showAd(this@SplashAdActivity)
        }

        override fun onAdShown() {
            // Stores when a splash ad was last shown, in epoch milliseconds.
            SystemSettings.setLastSplashAdShowTime(System.currentTimeMillis())
        }

        override fun onAdError(error: AdError?) {
            finish()
        }

        override fun onAdClosed() {
            //广告关闭
            SystemSettings.setSplashAdClosed(true)

            // Logs the close before the screen finishes.
            EventLogger.logEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

            finish()
        }

        override fun onAdDismissed() {
            finish()
        }

        override fun onAdFailed(msg: String?) {
            //广告加载失败
            finish()
        }

    }

    /**
     * Draws under a transparent status bar with light, non-dark icons.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar()
            .init()
    }

    override fun initView() {
    }

    /**
     * The second extra is checked last, so if both are true the wallpaper ad id is used.
     */
    override fun initData() {
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            adProductId = AdProductIdConst.completePageAdId
        }
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            adProductId = AdProductIdConst.splashHotStartWallpaperAdId
        }
        loadSplashAd()
    }

    private fun loadSplashAd() {
        //拉取开屏广告
        val adRequest = AdRequest(adProductId)
        val adRequestConfig = AdRequestConfig()
        binding.run {
            //开屏广告容器
            adRequestConfig.setContainer(flStartAdContainer)
        }

        // Kept in a field so onAdLoaded can show the ad and onDestroy can release it.
        adLoader = AdLoader(this@SplashAdActivity, adRequest, adRequestConfig, listener)
        adLoader?.load()
        adLoader?.show()
        startTimeoutTimer()
    }

    //开始超时计时
    private fun startTimeoutTimer() {
        // Disposing an earlier timer first leaves only one timeout pending.
        timeoutDisposable?.dispose()
        timeoutDisposable = Observable
            .timer(10 * 1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Records a statistics event for the timeout before closing the screen.
                StatisticsUtils.onEvent(this, StringDecoder.decode("", ""))
                finish()
            }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Also cancels any pending timeout, so the timer cannot call finish on a destroyed
        // activity.
        adLoader?.destroy()
        timeoutDisposable?.dispose()
    }

    override fun initObserver() {
    }

    companion object {
        private val TAG = StringDecoder.decode("", "")
    }
}
