/*
 * Shows a full-screen new-user gift popup whose reward is one extra free use, earned by watching a
 * rewarded ad. On creation it reveals the close button (at once for VIP users, after a configured
 * delay otherwise) and may arm a main-thread timer that starts the ad by itself. Tapping the play
 * view cancels that timer and starts the same ad flow. Every path that closes the popup clears the
 * timer in onDismiss, and a granted reward closes the popup and opens a free-count hint.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdCallbackAdapter
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

class NewUserGiftDialog(activity: Activity, params: Params) : BaseFullScreenPopupView(activity) {

    companion object {
        /**
         * Touching outside does not dismiss the popup and no shadow is drawn, so only the close
         * button or a granted reward closes it.
         */
        fun show(activity: Activity, params: Params) {
            PopupBuilder.Builder(activity).dismissOnTouchOutside(
                false
            ).hasShadowBg(false)
                .asCustom(NewUserGiftDialog(activity, params)).show()
        }
    }
    /**
     * Carries the ad slot tag that showRewardAd uses to build its request; it defaults to
     * AD_44001.
     */
    data class Params(
        // 广告位id
        var tag: AdTag = AdTag.AD_44001,
    )

    var mActivity: Activity = activity
    var params: Params = params
    /**
     * Holds only the automatic ad callback, so clearing all of its messages cancels that pending
     * ad and nothing else.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun scheduleAdTimer() {
        // A missing config gives 0, which turns the timer off; a value of 5 posts the ad after
        // 5000 ms.
        val adTime = UserManager.getAppConfig()?.newUserGiftShowAdTime ?: 0
        if (adTime <= 0) return
        handler.postDelayed({
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // The timed ad uses the same request and listener as a tap on the play view.
            showRewardAd()
        }, adTime * 1000L)
    }

    private fun showFreeCountHint() {
        // Credits one free use before the hint dialog opens over the activity.
        SpecialEffectsModuleHelper.addFreeUse(1)
        FreeCountHintDialog.show(mActivity)
    }

    private fun showRewardAd() {
        AdLoadingDialog.show()
        // The listener is attached before load().show(), so every callback for this request
        // reaches it.
        AdLoader.AdRequestBuilder(params.tag).build().let { builder ->
            builder.setListener(object : AdCallbackAdapter() {
                override fun onAdRewarded(loader: AdLoader) {
                    super.onAdRewarded(loader)
                    // Closing here runs onDismiss, which clears any pending timer.
                    dismiss()
                    showFreeCountHint()
                }

                // Load and show failures close the loading indicator and show a toast but leave
                // the gift popup open, so the user can retry or close it.
                override fun onAdLoadFailed(loader: AdLoader) {
                    super.onAdLoadFailed(loader)
                    AdLoadingDialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdShowFailed(loader: AdLoader) {
                    super.onAdShowFailed(loader)
                    AdLoadingDialog.dismiss()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }

                override fun onAdLoaded(loader: AdLoader) {
                    super.onAdLoaded(loader)
                    // Only hides the loading indicator; the reward is handled in onAdRewarded.
                    AdLoadingDialog.dismiss()
                }
            }).load().show(mActivity)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops a queued automatic ad from firing after the popup is gone.
        handler.removeCallbacksAndMessages(null)
    }


    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                actionType = StringDecoder.decode("")
            )
        )
    }

    private fun setupCloseButton() {
        // Falls back to 4 seconds when config is missing, giving a 4000 ms delay.
        val closeTime = UserManager.getAppConfig()?.newUserGiftCloseViewTime ?: 4
        if (UserManager.isVip()){
            findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        }else{
            // This delay is posted on the close view, not on the shared handler.
            findViewById<ImageView>(R.id.imgClose)?.postDelayed({
                findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
            }, closeTime * 1000L)
        }
    }

    override fun onCreate() {
        super.onCreate()
        setupCloseButton()
        scheduleAdTimer()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            dismiss()
        }
        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
            // Cancels the automatic timer so a second ad request cannot start.
            handler.removeCallbacksAndMessages(null)
            showRewardAd()
        }
    }
}
