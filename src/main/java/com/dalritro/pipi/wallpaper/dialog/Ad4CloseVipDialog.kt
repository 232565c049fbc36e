/*
 * A centered popup that counts down and then plays a rewarded ad, unless the user taps play first
 * or closes it. onShow preloads the ad and starts the countdown. The timer's finish and the play
 * button both lead to loadAndShowAd, whose listener sets rewarded and dismisses the popup.
 * onDismiss cancels the timer and calls exactly one callback method, chosen by rewarded. The
 * companion show builds the popup with back-press and outside-touch dismissal turned off, so the
 * close button and ad events are the dismissal paths here.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.math.ceil
import unnamed.AdCallbackAdapter
import unnamed.AdFailureHandler
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: AdCloseCallback
) : BaseCenterPopupView(activity) {
    /**
     * Set to true by onRewarded, onVideoFinished and onAdClosed, and read only in onDismiss to
     * choose between callback.onRewarded and callback.close. Closing the ad also counts, so it
     * need not play to the end.
     */
    private var rewarded = false

    // 倒计时结束后自动播放广告
    private val countDownTimer: CountDownTimer =
        object : CountDownTimer((UserManager.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000) {
            // Hides the countdown text before tracking and starting the ad, so the label does not
            // stay on screen while the ad loads.
            override fun onFinish() {
                findViewById<TextView>(R.id.tvTimeInfo).visibility = INVISIBLE
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        this@Ad4CloseVipDialog.params.categoryName,
                        userType = UserManager.getUserType().code,
                        materialId = this@Ad4CloseVipDialog.params.bean.materialId ?: "",
                        sceneName = SceneHelper.getSceneName(this@Ad4CloseVipDialog.params.scene)
                    )
                )
                loadAndShowAd()
            }

            override fun onTick(millisUntilFinished: Long) {
                // The remaining time is rounded up, so a first tick at 4987 ms shows 5 rather than
                // 4, and the last value shown is 1.
                findViewById<TextView>(R.id.tvTimeInfo).text =
                    "${ceil(millisUntilFinished.div(1000.0)).toInt()}${StringDecoder.decode("")}"
            }
        }


    /**
     * Sends an event tagged only with the scene name. It is called from every ad outcome handled
     * below: rewarded, failed, finished and closed.
     */
    private fun reportAdDismissed() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sceneName = SceneHelper.getSceneName(params.scene)
            )
        )
    }

    /**
     * Dismisses without an ad. rewarded is normally still false here, so onDismiss reports
     * callback.close().
     */
    private fun onCloseClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.categoryName,
                userType = UserManager.getUserType().code,
                materialId = params.bean.materialId ?: "",
                sceneName = SceneHelper.getSceneName(params.scene)
            )
        )
        dismiss()
    }

    private fun onPlayAdClick(view: View) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                params.categoryName,
                userType = UserManager.getUserType().code,
                materialId = params.bean.materialId ?: "",
                sceneName = SceneHelper.getSceneName(params.scene)
            )
        )
        // Cancelling first stops onFinish from starting a second loadAndShowAd when the countdown
        // would have ended.
        countDownTimer.cancel()
        loadAndShowAd()
    }

    /**
     * The preload in requestAd and the request in loadAndShowAd use this same tag.
     */
    private val ad = AdTag.AD_44016
    /**
     * Loads with no listener and without showing. It is called from onShow while the countdown
     * runs.
     */
    private fun requestAd() {
        AdLoader.AdRequestBuilder(ad)
            .build()
            .load(activity)
    }

    /**
     * Shows a loading dialog and builds a request that shows the ad once loaded. The showed,
     * finished and closed callbacks hide that dialog. The failure callback instead leaves the
     * popup open and hands off to AdFailureHandler.
     */
    private fun loadAndShowAd() {
        AdLoadingDialog.show()
        AdLoader.AdRequestBuilder(ad)
            .showAfterLoad()
            .setTag(StringDecoder.decode(""))
            .setListener(object : AdCallbackAdapter() {
                override fun onAdShowed(loader: AdLoader) {
                    super.onAdShowed(loader)
                    AdLoadingDialog.dismiss()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildProperties(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            sceneName = SceneHelper.getSceneName(params.scene)
                        )
                    )
                }

                override fun onRewarded(loader: AdLoader) {
                    super.onRewarded(loader)
                    // rewarded must be set before dismiss(), because dismiss() runs onDismiss,
                    // which would otherwise call close.
                    rewarded = true
                    dismiss()
                    reportAdDismissed()
                }

                override fun onAdFailed(loader: AdLoader) {
                    super.onAdFailed(loader)
                    // rewarded stays false and the popup is not dismissed here, so the user still
                    // sees it after a failure.
                    reportAdDismissed()
                    AdFailureHandler.handleFailure()
                }

                override fun onVideoFinished(loader: AdLoader) {
                    super.onVideoFinished(loader)
                    // Same order as onRewarded: set the flag, then dismiss, so onDismiss picks
                    // onRewarded.
                    rewarded = true
                    AdLoadingDialog.dismiss()
                    reportAdDismissed()
                    dismiss()
                }

                override fun onAdClosed(loader: AdLoader) {
                    super.onAdClosed(loader)
                    // The flag is set before dismiss() here too, so onDismiss reports onRewarded
                    // even when the ad is closed early.
                    rewarded = true
                    AdLoadingDialog.dismiss()
                    reportAdDismissed()
                    dismiss()
                }
            })
            .build()
            .load(activity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops the timer from firing loadAndShowAd after the popup is gone.
        countDownTimer.cancel()
        if (rewarded) {
            callback.onRewarded()
        } else {
            callback.close()
        }
    }

    /**
     * Tracks the popup being shown, then starts the preload before the countdown, so the load
     * begins as early as possible.
     */
    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                params.categoryName,
                userType = UserManager.getUserType().code,
                materialId = params.bean.materialId ?: "",
                sceneName = SceneHelper.getSceneName(params.scene)
            )
        )
        requestAd()
        countDownTimer.start()
    }

    override fun onCreate() {
        super.onCreate()
        // Both views come from the layout returned by getImplLayoutId.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            onPlayAdClick(it)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_for_close_vip
    }

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * onDismiss calls one of these per dismissal: onRewarded if any reward-setting ad callback
     * fired, close otherwise.
     */
    interface AdCloseCallback {
        fun close()
        fun onRewarded()
    }

    companion object {
        /**
         * 展示弹窗
         */
        fun show(
            activity: Activity,
            params: Params,
            callback: AdCloseCallback
        ) {
            // No animation, and back press and outside touches do not dismiss.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(Ad4CloseVipDialog(activity, params, callback))
                .show()
        }
    }

}
