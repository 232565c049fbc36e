/*
 * A full-screen hint popup about free uses is opened through the companion's show, which wraps a
 * new instance in PopupBuilder and displays it. The close icon and the confirm area each send a
 * tracking event and then dismiss the popup. Detaching from the window sends a further event, so a
 * dismissal by tap is also followed by that event. Every event is built with
 * EventTracker.buildParams and sent with EventTracker.event.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

/**
 * 免费次数提示弹窗
 */
class FreeCountHintDialog(var mActivity: Activity) : BaseFullScreenPopupView(mActivity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_free_count_hint

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.event(StringDecoder.decode(""), EventTracker.buildParams(eventName = StringDecoder.decode(""), pageName = StringDecoder.decode(""), fromSource = StringDecoder.decode(""), eventData = StringDecoder.decode("")))
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            EventTracker.event(StringDecoder.decode(""), EventTracker.buildParams(eventName = StringDecoder.decode(""), pageName = StringDecoder.decode(""), fromSource = StringDecoder.decode(""), eventData = StringDecoder.decode("")))
            dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unlike the click events, this one passes no fromSource argument to buildParams.
        EventTracker.event(StringDecoder.decode(""), EventTracker.buildParams(eventName = StringDecoder.decode(""), pageName = StringDecoder.decode(""), eventData = StringDecoder.decode("")))
    }

    companion object Launcher {
        /**
         * Each call builds a fresh dialog for the given activity. Nothing here stops a second one
         * from opening while one is already shown.
         */
        fun show(activity: Activity) {
            PopupBuilder.Builder(activity)
                .asCustom(FreeCountHintDialog(activity))
                .show()
        }
    }

}
