/*
 * Hosts a splash ad for a fixed placement and closes itself once the ad ends or cannot be shown.
 * initData calls startSplashAd, which builds an AdLoader2 around the flStartAdContainer view,
 * prepares and loads it, and starts a ten-second timer. A successful load cancels that timer and
 * shows the ad, while failure, error, skip, close or the timer firing all call finish, which
 * always reports RESULT_OK. onDestroy releases the loader.
 */
package com.quaronia.finevideo.module.newuser

import androidx.lifecycle.ViewModel
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNewUserCashSplashAdBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.EventLogger
import unnamed.StringDecoder

class NewUserCashSplashAdActivity : BaseVBActivity<ActivityNewUserCashSplashAdBinding, ViewModel>() {

    companion object {
        val TAG = StringDecoder.decode(
            "",
            ""
        )
    }

    private var adPlacementId = StringDecoder
        .decode("", "")

    private var splashAd: AdLoader2? = null

    override fun initStatusBar() {
        ImmersionBar
            .with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar().init()
    }

    override fun finish() {
        // The caller gets RESULT_OK on every exit path, whether or not an ad was shown, because
        // all of them route through here.
        setResult(RESULT_OK)
        super.finish()
    }

    private val adListener = object : AdListener2 {
        override fun onAdLoaded() {
            // Disposing the timer first keeps the timeout from calling finish while the loaded ad
            // is on screen.
            timeoutDisposable?.dispose()
            splashAd?.show(this@NewUserCashSplashAdActivity)
        }

        override fun onAdFailed(p0: String?) {
            finish()
        }

        override fun onAdShown() {
        }

        override fun onAdError(p0: AdError2?) {
            finish()
        }

        override fun onAdClosed() {
            EventLogger.log(
                StringDecoder.decode(
                    "",
                    ""
                ),
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            finish()
        }

        override fun onAdSkipped() {
            finish()
        }

    }

    fun startSplashAd() {
        val adRequestConfig = AdRequestConfig()
        adRequestConfig.setContainer(binding.flStartAdContainer)
        splashAd = AdLoader2(this, AdRequest(adPlacementId), adRequestConfig, adListener)
        // prepare runs before load, and the timeout starts only after load is requested, so the
        // ten seconds are counted from the request.
        splashAd!!.prepare()
        splashAd?.load()
        startTimeout()
    }

    var timeoutDisposable: Disposable? = null

    fun startTimeout() {
        // Any earlier timer is disposed first, so repeated calls leave only one pending timeout.
        timeoutDisposable?.dispose()
        // Leave the page if no ad has loaded within 10 seconds
        timeoutDisposable = Observable.timer(
            10_000L,
            TimeUnit.MILLISECONDS
        ).subscribe {
            finish()
        }
    }

    override fun initData() {
        startSplashAd()
    }

    override fun initListeners() {

    }

    override fun initViews() {

    }

    override fun onDestroy() {
        super.onDestroy()
        splashAd?.destroy()
    }
}
