/*
 * Shows a full-screen popup that previews the user's chosen media and unlocks a face-change
 * material by watching an ad. Once it is shown, it logs an exposure event, preloads the ad for the
 * current scene and starts a countdown. When the countdown ends, or the user taps the play area,
 * the ad is loaded and shown automatically; the close button just dismisses. Ad callbacks set the
 * shared rewarded flag and dismiss the popup, and onDismiss then reports onSuccess or close to the
 * caller according to that flag.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.annotation.SuppressLint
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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AdCallbackAdapter
import unnamed.AdFailureHandler
import unnamed.AdLoader
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

import kotlin.math.ceil

/**
 * The activity is used for image loading and ad requests. params and callback are mutable and read
 * at each event, so replacing them changes later tracking and the final report.
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback
) : BaseFullScreenPopupView(activity) {

    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,//所属栏目名称
        val scene: FunctionScene,
    )

    /**
     * Only onDismiss calls these, and each dismissal calls exactly one of them.
     */
    interface Callback {
        /**
         * 成功
         */
        fun onSuccess()

        /**
         * 失败
         */
        fun close()
    }

    /**
     * Duration is timeForAdVideoFaceChange seconds converted to milliseconds, falling back to 5000
     * ms when the resource or field is null; for example, 3 gives 3000 ms. It is read once, when
     * the popup is constructed, and the timer ticks every second.
     */
    @SuppressLint("SetTextI18n")
    private val timer = object : CountDownTimer(
        UserManager.getAppResource()?.timeForAdVideoFaceChange?.times(1000L) ?: (5 * 1000L),
        1000L
    ) {
        // Hides the countdown text and then starts the ad without waiting for a tap.
        override fun onFinish() {
            (findCachedView(R.id.tvTimeInfo) as TextView).visibility = View.GONE
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserManager.getNetworkAbTestInfo().code,
                    params.bean.materialId ?: "",
                    SceneHelper.getSceneTag(params.scene)
                )
            )
            requestAndShowAd()
        }

        // Rounds the remaining time up, so 4300 ms shows ceil(4.3) = 5 and the display does not
        // reach 0 before onFinish.
        override fun onTick(millisUntilFinished: Long) {

            (findCachedView(R.id.tvTimeInfo) as TextView).text =
                "${ceil(millisUntilFinished / 1000.0).toInt()}${StringDecoder.decode("")}"
        }
    }

    /**
     * Cancelling the timer stops onFinish from requesting an ad after the popup has gone.
     */
    override fun onDismiss() {
        super.onDismiss()
        timer.cancel()
        if (rewarded) {
            callback.onSuccess()
        } else {
            callback.close()
        }
    }

    /**
     * Runs in order: log exposure, preload the ad, then start the countdown.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                resource_name = StringDecoder.decode(""),
                theme_name = params.categoryName,
                unlock_type = params.bean.unlockType().des,
                dynamic_config_test_group_id = UserManager.getNetworkAbTestInfo().code,
                prod_id = params.bean.materialId.orEmpty(),
                append = SceneHelper.getSceneTag(params.scene),
                element_title = params.bean.name.orEmpty()
            )
        )
        requestAd()
        timer.start()
    }

    /**
     * Loads the preview image and wires the play and close handlers each time the popup is shown.
     */
    override fun onShow() {
        super.onShow()
        ImageLoader.with(activity).load(params.localMedia.path)
            .into(findCachedView(R.id.imgPreView) as ImageView)

        (findCachedView(R.id.clPlayAd) as ConstraintLayout).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserManager.getNetworkAbTestInfo().code,
                    params.bean.materialId ?: "",
                    SceneHelper.getSceneTag(params.scene)
                )
            )
            // Cancelling first keeps onFinish from firing a second ad request after this tap.
            timer.cancel()
            requestAndShowAd()
        }

        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    params.categoryName,
                    params.bean.unlockType().des,
                    UserManager.getNetworkAbTestInfo().code,
                    params.bean.materialId ?: "",
                    SceneHelper.getSceneTag(params.scene)
                )
            )
            // rewarded is still false unless an ad callback already set it, so onDismiss normally
            // reports close.
            dismiss()
        }
    }

    /**
     * Starts false and is set only by the ad listener; only onDismiss reads it.
     */
    private var rewarded = false

    // Preloads the unlock ad while the countdown runs
    private fun requestAd() {
        // Uses the same tag as requestAndShowAd because both go through getAd.
        AdLoader.AdRequestBuilder(getAd()).builder()
            .loadInTime(activity)
    }

    /**
     * Shows a loading dialog, then requests the ad with auto-show. The success, skip and rewarded
     * callbacks set rewarded and dismiss the popup. After a failure the popup stays open, and
     * because the timer has already finished or been cancelled, only another tap retries.
     */
    private fun requestAndShowAd() {
        AdLoadingDialog.show()

        AdLoader.AdRequestBuilder(getAd()).autoShow()
            .setSceneName(StringDecoder.decode(""))
            .setListener(object : AdCallbackAdapter() {
                override fun onAdLoadSucc(loader: AdLoader) {
                    super.onAdLoadSucc(loader)
                    rewarded = true
                    AdLoadingDialog.dismiss()
                    trackAdEvent()
                    dismiss()
                }

                override fun onAdSkip(loader: AdLoader) {
                    super.onAdSkip(loader)
                    rewarded = true
                    AdLoadingDialog.dismiss()
                    trackAdEvent()
                    dismiss()
                }

                // Logs the event and runs the failure handler but does not dismiss; the popup
                // stays until another callback arrives.
                override fun onAdShow(loader: AdLoader) {
                    super.onAdShow(loader)
                    trackAdEvent()
                    AdFailureHandler.handle()
                }

                // rewarded stays false, so closing the popup later reports close.
                override fun onAdReqFail(loader: AdLoader) {
                    super.onAdReqFail(loader)
                    AdLoadingDialog.dismiss()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        EventTracker.buildParams(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            append = SceneHelper.getSceneTag(params.scene)
                        )
                    )
                }

                // Sets rewarded before dismissing, so onDismiss calls onSuccess.
                override fun onAdRewardedLoad(loader: AdLoader) {
                    super.onAdRewardedLoad(loader)
                    rewarded = true
                    dismiss()
                    trackAdEvent()
                }
            }).builder().loadInTime(activity)
    }

    /**
     * VIDEO_FACE_CHANGE maps to AD_44003 and IMG_FACE_CHANGE to AD_44011; any other scene falls
     * back to AD_44003.
     */
    private fun getAd() = when (params.scene) {
        FunctionScene.VIDEO_FACE_CHANGE -> {
            AdTag.AD_44003
        }

        FunctionScene.IMG_FACE_CHANGE -> {
            AdTag.AD_44011
        }

        else -> AdTag.AD_44003
    }

    /**
     * Shared by the load-success, skip, show and rewarded callbacks, so one ad may log it more
     * than once, for example on show and then on skip.
     */
    private fun trackAdEvent() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                append = SceneHelper.getSceneTag(params.scene)
            )
        )
    }

    companion object {
        /**
         * Creates a fresh popup on each call, with no animation, shadow or status bar.
         */
        fun show(
            activity: Activity,
            params: Params,
            callback: Callback
        ) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .asCustom(EffectsFaceChangeAdUnlockDialog(activity, params, callback))
                .show()
        }
    }


    /**
     * This layout must contain tvTimeInfo, imgPreView, clPlayAd and ivClose, which the handlers
     * look up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * After clearing, the next lookup of each id calls findViewById again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * getOrPut stores the first non-null result. The return null inside the lambda exits
     * findCachedView without storing anything, so a missing id is searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    /**
     * Maps view ids to views already found, shared by the timer and the click handlers.
     */
    val viewCache = mutableMapOf<Int, View>()
}
