/*
 * Decides when to show an interstitial ad on MainActivity as the user switches bottom tabs.
 * start() must run first: it sets started, builds and loads the ad through loadAd(), and registers
 * a lifecycle observer that destroys the ad on ON_DESTROY. tryShowAd then shows the ad only if
 * started is set, the tab is not position 2, at least adIntervalMillis has passed since the last
 * show, and adLoaded is true. Load failures retry through the shared retryCount, up to
 * maxRetryCount.
 */
package com.quaronia.finevideo.module.maintabswitch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.quaronia.finevideo.ui.activity.MainActivity
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.vm4

/**
 * 文件描述：底部Tab切换
 *
 */
class MainTabSwitchHelper(val activity: MainActivity) {


    /**
     * Null before start() and after the activity's ON_DESTROY; every loadAd() call replaces it.
     */
    private var interstitialAd: AdLoader2? = null

    /**
     * Set only by start(); until then tryShowAd returns at once.
     */
    private var started = false

    //已经加载成功
    private var adLoaded = false

    //重试次数
    private var retryCount = 0

    //上次展示时间
    private var lastShownTime = 0L


    fun tryShowAd(tabPosition: Int) {
        if (!started) {
            //还没有初始化
            return
        }
        //该tab不展示广告
        if (tabPosition == 2) {
            AdLogger.warn(logTag, vm4.VWY("", ""))
            return
        }

        // Example: a show at t=10000 followed by a switch at t=15000 gives 5000 < 8000, so the ad
        // is skipped; at t=18000 it is allowed. lastShownTime starts at 0, so the first check
        // always passes.
        if (System.currentTimeMillis() - lastShownTime < adIntervalMillis) {
            AdLogger.warn(logTag, vm4.VWY("", ""))
            return
        }
        if (!adLoaded) {
            AdLogger.warn(logTag, vm4.VWY("", ""))
            return
        }
        interstitialAd?.show(activity)
        // The time is taken after show(), so the interval counts from this call.
        lastShownTime = System.currentTimeMillis()
        AdLogger.info(logTag, vm4.VWY("", ""))
    }


    /**
     * 加载广告
     */
    fun loadAd() {
        // Releases the previous loader before a new one replaces it.
        interstitialAd?.destroy()
        interstitialAd = AdLoader2(
            activity, AdRequest(vm4.VWY("", ""))
        )
        interstitialAd?.setAdListener(object : AdListener2 {
            override fun onAdFailed(errorMsg: String?) {
                AdLogger.warn(vm4.VWY("", ""), vm4.VWY("", "") + errorMsg)
                // retryCount is never reset here, so at most three retries follow failures in
                // total: counts 0, 1 and 2 retry, and at 3 it stops.
                if (retryCount >= maxRetryCount) {
                    AdLogger.warn(vm4.VWY("", ""), vm4.VWY("", ""))
                    return
                }
                retryCount += 1
                interstitialAd?.load()
                AdLogger.info(vm4.VWY("", ""), vm4.VWY("", ""))
            }

            override fun onAdLoaded() {
                adLoaded = true
                AdLogger.info(vm4.VWY("", ""), vm4.VWY("", ""))
            }
        })
        // The listener is set before load(), so it receives this load's callbacks.
        interstitialAd?.load()

    }

    fun start() {
        if (started) {
            return
        }

        // A finishing or destroyed activity leaves started false, so a later call can try again.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        started = true

        loadAd()

        // Ties the loader's lifetime to the activity by destroying it when the activity is
        // destroyed.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        interstitialAd?.destroy()
                        interstitialAd = null
                    }

                    else -> {}
                }
            }

        })
    }

    companion object {
        //展示最小间隔
        const val adIntervalMillis: Long = 8000L

        //最大重试次数
        const val maxRetryCount = 3

        @JvmField
        val logTag: String = vm4.VWY("", "")
    }
}
