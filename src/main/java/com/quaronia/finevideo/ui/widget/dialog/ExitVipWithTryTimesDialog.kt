/*
 * Builds a popup that outside taps do not close, with four buttons that each dismiss it and then
 * call one listener method. The companion functions build it and show it in one call.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.ExitVipWithTryTimesListener

/** Leaving the VIP page from a template: try it once for watching an ad, buy, stay or leave. */
class ExitVipWithTryTimesDialog(activity: Activity, private val listener: ExitVipWithTryTimesListener) :
    BasePopupWindow(activity) {

    init {
        setContentView(R.layout.dialog_exit_vip_with_try_times)
        // A tap outside the popup does nothing, so the listener hears nothing from it.
        setOutSideDismiss(false)
        choice(R.id.tv_watch_ad) { listener.onWatchAd() }
        choice(R.id.tv_purchase) { listener.onPurchase() }
        choice(R.id.tv_continue) { listener.onContinue() }
        choice(R.id.tv_exit) { listener.onExit() }
    }

    /**
     * Dismisses before it runs the action, so a listener that opens another popup or leaves the
     * page does so with this one already closed.
     */
    private fun choice(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener {
        dismiss()
        action()
    }

    companion object {
        /**
         * Each call makes and shows a new popup, so two calls show two popups.
         */
        fun showWithTemplateId(activity: Activity, templateId: String, listener: ExitVipWithTryTimesListener) =
            ExitVipWithTryTimesDialog(activity, listener).showPopupWindow()

        fun showWithVideo(activity: Activity, video: VideoDetailResponse, listener: ExitVipWithTryTimesListener) =
            ExitVipWithTryTimesDialog(activity, listener).showPopupWindow()
    }
}
