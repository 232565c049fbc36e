/*
 * Shows a full-screen popup after a first successful make that counts down and then plays a reward
 * ad, unless the user taps to play it sooner. `onShow` preloads the ad and starts a timer whose
 * length comes from app config. Each tick updates a countdown label, and the timer's finish or a
 * tap on the play area leads to `showRewardAd`. The ad callbacks hide the loading dialog, dismiss
 * the popup and record an event, while `onDismiss` cancels the timer. Views are looked up through
 * a per-instance cache map.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import kotlin.math.ceil

import unnamed.AdCallbackAdapter
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 首次制作壁纸成功弹窗，逻辑: 预加载广告，倒计时（默认5秒）结束之后，自动弹出广告
 */
class MakeSuccess4FirstDialog(private val activity: Activity, var params: Params) : BaseFullScreenPopupView(activity) {
    /**
     * Built once in init, started in onShow, and cancelled both by the play-area tap and by
     * onDismiss.
     */
    private val countDownTimer: CountDownTimer

    companion object {
        /**
         * 显示首次制作壁纸成功弹窗
         */
        fun show(activity: Activity, params: Params) {
            // Each call builds a new dialog instance with no animation, and outside touches are
            // set not to dismiss it.
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params)).show()
        }
    }

    init {
        val appConfig = UserManager.getAppConfig()
        // Falls back to 5 when the config or its field is null, so the default timer runs 5000 ms
        // in 1000 ms ticks.
        val timeForAdFirstMakeSuccess = appConfig?.timeForAdFirstMakeSuccess ?: 5

        countDownTimer = object : CountDownTimer(timeForAdFirstMakeSuccess * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining time up, so 4300 ms gives 4.3, which shows as 5, and the
                // label never reads 0 while time is left.
                val seconds = ceil(millisUntilFinished / 1000.toDouble()).toInt()
                // The label is the whole seconds count followed by a decoded suffix.
                val tips = "$seconds${StringDecoder.decode("")}"
                (findCachedView(R.id.tvTimeInfo) as TextView).text = tips
            }

            // Hides the countdown label before playing the ad automatically.
            override fun onFinish() {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildEvent(
                        eventName = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        category = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        pageName = SceneHelper.getPageName(params.scene),
                        sceneId = SceneHelper.getSceneId(params.scene)
                    ))
                (findCachedView(R.id.tvTimeInfo) as TextView).isVisible = false
                showRewardAd()
            }
        }
    }

    /**
     * The preload is issued before the timer starts, which gives the ad request the whole
     * countdown to complete.
     */
    override fun onShow() {
        super.onShow()
        preloadAd()
        countDownTimer.start()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                eventName = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                pageName = SceneHelper.getPageName(params.scene),
                sceneId = SceneHelper.getSceneId(params.scene)
            ))
    }

    /**
     * Records the same event after the ad is rewarded, fails or is closed, with the scene's page
     * name and id.
     */
    private fun trackEvent() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                eventName = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                category = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                pageName = SceneHelper.getPageName(params.scene),
                sceneId = SceneHelper.getSceneId(params.scene))
        )
    }

    /**
     * The click listener is attached once when the popup's content is created.
     */
    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.clPlayAd) as ConstraintLayout).setOnClickListener {
            // 点击播放广告
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    eventName = StringDecoder.decode(""),
                    module = StringDecoder.decode(""),
                    category = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    pageName = SceneHelper.getPageName(params.scene),
                    sceneId = SceneHelper.getSceneId(params.scene)
                ))
            // Cancelling first stops onFinish from calling showRewardAd a second time.
            countDownTimer.cancel()
            showRewardAd()
        }
    }

    /**
     * Requests an ad with the same tag as preloadAd, shows the loading dialog until a callback
     * hides it, then loads and shows the ad on the host activity.
     */
    private fun showRewardAd() {
        AdLoadingDialog.show()
        AdLoader.AdRequestBuilder(AdTag.AD_44010).build().setCallback(object : AdCallbackAdapter() {
            override fun onAdShown(adLoader: AdLoader) {
                super.onAdShown(adLoader)
                // Hides the loading dialog as soon as the ad is on screen.
                AdLoadingDialog.hide()
                // 广告显示成功埋点
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildEvent(
                        eventName = StringDecoder.decode(""),
                        module = StringDecoder.decode(""),
                        category = StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        pageName = SceneHelper.getPageName(params.scene),
                        sceneId = SceneHelper.getSceneId(params.scene)
                    ))
            }

            // On reward, the popup is dismissed before the event is recorded.
            override fun onAdRewarded(adLoader: AdLoader) {
                super.onAdRewarded(adLoader)
                dismiss()
                trackEvent()
            }

            // On failure, the popup still closes, so the user is not left on it.
            override fun onAdFailed(adLoader: AdLoader) {
                super.onAdFailed(adLoader)
                AdLoadingDialog.hide()
                dismiss()
                trackEvent()
            }

            override fun onAdClosed(adLoader: AdLoader) {
                super.onAdClosed(adLoader)
                AdLoadingDialog.hide()
                dismiss()
                trackEvent()
            }
        }).load().showAd(activity)
    }

    // 预加载广告
    private fun preloadAd() {
        AdLoader.AdRequestBuilder(AdTag.AD_44010).load()
    }

    /**
     * Keep preserves this class from shrinking. Its scene supplies the page name and scene id for
     * every event in this dialog.
     */
    @Keep
    data class Params(var scene: FunctionScene)

    override fun onDismiss() {
        super.onDismiss()
        /**
         * Cancelling here stops a dismissed dialog from later firing onFinish and showing an ad.
         */
        countDownTimer.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_success_for_first
    }

    /**
     * Cache of views found in this popup, keyed by view id; JvmField exposes it as a plain field.
     */
    @JvmField
    var viewCache30: MutableMap<Int, View> = mutableMapOf()

    /**
     * Empties the cache so later lookups query the view tree again.
     */
    fun clearViewCache() {
        viewCache30.clear()
    }

    /**
     * A miss calls findViewById and stores only non-null results, so an id that is not found is
     * searched again on each call and yields null.
     */
    fun findCachedView(viewId: Int): View? {
        val map = viewCache30
        var view = map[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                map[viewId] = view
            }
        }
        return view
    }
}
