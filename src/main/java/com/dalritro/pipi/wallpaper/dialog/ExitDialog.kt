/*
 * A centered popup asks the user whether to leave the app. It offers close, cancel and exit
 * actions, plus an optional ad slot. The showAd flag comes from the constructor and can be changed
 * with setShowAd. onCreate reads it only once while wiring the views, so changes after that do not
 * affect this popup. Cancel and exit send a tracking event through reportEvent, and detaching from
 * the window sends another.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 退出App弹窗
 */
class ExitDialog(var activity: Activity, isShowAd: Boolean = true) :
    BaseCenterPopupView(activity) {

    private var showAd: Boolean = isShowAd

    /**
     * Builds parameters with a decoded event name plus the given page, source and data, then sends
     * them with a decoded event key. The defaults let callers pass only the source.
     */
    private fun reportEvent(
        fromSource: String,
        pageName: String = StringDecoder.decode(""),
        eventData: String = StringDecoder.decode("")
    ) {
        val params = EventTracker.buildParams(
            eventName = StringDecoder.decode(""),
            pageName = pageName,
            fromSource = fromSource,
            eventData = eventData
        )
        EventTracker.event(StringDecoder.decode(""), params)
    }

    override fun getImplLayoutId(): Int = R.layout.layout_exit_dialog

    /**
     * Keeps a 32dp margin on each side. For example, on a 1080px-wide screen at density 3, 64dp is
     * 192px, so the width is capped at 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    fun isShowAd(): Boolean = showAd

    fun setShowAd(showAd: Boolean) {
        this.showAd = showAd
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reportEvent("", eventData = StringDecoder.decode(""))
    }

    override fun onCreate() {
        super.onCreate()
        // The close icon reports nothing itself; only the detach event records it.
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // Exits at once without calling dismiss first.
            AppUtils.exitApp()
        }

        // This is the only read of showAd, which is why setShowAd must come before onCreate.
        if (showAd) {
            // Requests ad slot AD_33001 with the light option, binds it to the flAd frame through
            // an AdContainer, then loads it and shows it against the host activity.
            val builder = AdLoader.AdRequestBuilder(AdTag.AD_33001)
                .light()

            val container = AdContainer()
            container.adLayout(findViewById<FrameLayout>(R.id.flAd))

            builder.container(container).load().show(activity)
        }
    }
}
