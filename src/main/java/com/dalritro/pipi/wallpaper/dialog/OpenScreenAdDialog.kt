/*
 * Shows a full-screen splash popup that loads one ad for the given AdTag and tells the caller when
 * it is finished. show builds it with no animation and turns off outside taps and back presses, so
 * only the code can close it. On create, the popup hides a progress view and starts the ad
 * request. A failed, skipped or closed ad leads to one finish step that logs an event and
 * dismisses the popup, and dismissal then calls Callback2.onFinished.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import kotlinx.android.synthetic.main.activity_launcher.view.*
import unnamed.AdCallbackAdapter
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

class OpenScreenAdDialog private constructor(var mActivity: Activity, private val adTag: AdTag, var callback: Callback2) : BaseFullScreenPopupView(mActivity) {

    companion object {
        fun show(activity: Activity, tag: AdTag, callback: Callback2) {
            PopupBuilder.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))
                .show()
        }
    }

    /**
     * Asks for the ad tied to adTag. The failed, skipped and closed callbacks each call onFinish,
     * so one request can call it more than once.
     */
    private fun loadAd(onFinish: () -> Unit) {
        AdLoader.AdRequestBuilder(adTag).setAdListener(object : AdCallbackAdapter() {
            var firstLoad = true
            override fun onAdLoaded(loader: AdLoader) {
                val adContainer = AdContainer()
                // The loaded ad is drawn into flLaunch4Ad, and llLaunchAd is made visible only
                // here, so the ad area stays hidden while loading or after a failure.
                adContainer.attach(flLaunch4Ad)
                llLaunchAd.visibility = View.VISIBLE
                loader.showIn(mActivity, adContainer)
            }

            override fun onAdFailed(loader: AdLoader) {
                onFinish.invoke()
            }

            override fun onAdSkipped(loader: AdLoader) {
                onFinish.invoke()
            }

            override fun onAdClosed(loader: AdLoader) {
                onFinish.invoke()
            }

            override fun onAdShown(loader: AdLoader) {
                super.onAdShown(loader)
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        action = StringDecoder.decode(""),
                        extra = StringDecoder.decode("")
                    )
                )
            }

            override fun onAdClicked(loader: AdLoader) {
            }
        })
            .build().load(mActivity)
    }

    // Guards against finishing (and dismissing) more than once
    private var adShown = false
    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal. In this class the popup dismisses itself only from the finish
        // step in onCreate.
        callback.onFinished()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                extra = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The progress view is found by a resource name at runtime. The safe call leaves the
        // layout unchanged when no view matches that id.
        popupImplView.findViewById<LaunchProgressBar?>(context.resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), context.packageName))?.visibility = View.GONE
        loadAd {
            if (!adShown) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        extra = StringDecoder.decode("")
                    )
                )
                // The flag is set before dismiss. A finish callback that comes in during or after
                // dismissal is then skipped.
                adShown = true
                dismiss()
            }
        }
    }

    override fun getImplLayoutId() = R.layout.activity_launcher // 加载弹窗布局

    interface Callback2 {
        fun onFinished()
    }
}
