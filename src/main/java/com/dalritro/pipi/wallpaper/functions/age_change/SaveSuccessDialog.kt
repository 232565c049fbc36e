/*
 * Shows a centered popup after a save, loads an ad into its flAd frame, and records tracking
 * events when it appears, when it is dismissed and when a share button is tapped. onCreate wires
 * the click handlers and then starts the ad load, and onShow logs a display event. Each handler
 * tracks an event carrying the source page info and unlock scene, and share and display events
 * also carry the age id. The handler then either dismisses the popup or opens a share target app.
 * Callers create and display the popup through the companion show method.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

class SaveSuccessDialog(
    private var mContext: Context,
    var eventHelper: SaveSuccessEventHelper,
) : BaseCenterPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        bindClick()
        loadAd()
    }

    private fun loadAd() {
        // The ad is shown against an Activity, so if the popup's context is not one, the ad step
        // is skipped entirely and the popup still works.
        val activity = context as? Activity ?: return

        val builder = AdLoader.Builder(AdTag.AD_33005).withDefaults()

        val container =
           AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) }
        // The ad is loaded with the builder defaults and shown inside flAd, which the container
        // wraps.
        builder.setContainer(container).load().show(activity)
    }

    private fun bindClick() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick() }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick() }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouYinClick() }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick() }
    }

    private fun onKnowClick() {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEventData(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene
            )
        )
        dismiss()
    }

    private fun onWechatClick() {
        shareTo(AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDouYinClick() {
        shareTo(AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKsClick() {
        shareTo(AppLinkHelper.AppInfo.KS)
    }


    /**
     * All three share buttons use this method, and the chosen app's appName becomes the event's
     * shareArea.
     */
    private fun shareTo(app: AppLinkHelper.AppInfo) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEventData(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene,
                ageId = eventHelper.ageId,
                shareArea = app.appName
            )
        )
        // The event is recorded before the app is opened, so it is logged even when opening the
        // app fails.
        AppLinkHelper.openApp(mContext, app)
    }

    override fun onShow() {
        super.onShow()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEventData(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene,
                ageId = eventHelper.ageId
            )
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    companion object {
        /**
         * The dialog keeps the context passed here, so the ad only appears when a caller passes an
         * Activity.
         */
        fun show(
            context: Context,
            eventHelper: SaveSuccessEventHelper,
        ) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context, eventHelper))
                .show()
        }
    }
}
