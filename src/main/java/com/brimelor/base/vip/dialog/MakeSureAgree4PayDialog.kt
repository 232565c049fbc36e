/*
 * A centered popup that asks the user to confirm the payment agreements before paying. Callers
 * open it through show, which wraps a new instance in Popup.Builder. After the popup is created,
 * onCreate binds the click handlers. Cancel and agree both send a tracking event and dismiss, but
 * only agree runs the caller's callback. The two agreement links build a page address around a URL
 * from UserManager and leave the dialog open.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.EventTracker
import unnamed.IntentLauncher
import unnamed.Popup
import unnamed.StringDecoder
import unnamed.UserManager

class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: () -> Unit
) : BaseCenterPopupView(context) {

    companion object {

        /**
         * Builds and shows the popup in one call and returns nothing, so the caller has no handle
         * to dismiss it later.
         */
        fun show(activity: Activity, callback: () -> Unit) {
            Popup.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity, callback))
                .show()
        }
    }

    private fun initViews() {

    }

    private fun bindClickListeners() {
        // Cancel closes the dialog without running agreeCallback.
        findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener {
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

        findViewById<TextView>(R.id.tvAgree)
            .setOnClickListener {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                // Dismissal starts before the callback, so the callback's work runs while this
                // dialog is already closing.
                dismiss()
                agreeCallback.invoke()
            }

        findViewById<TextView>(R.id.tvAgreeVip)
            .setOnClickListener {
                // The opened address joins a decoded prefix, the agreement URL, a decoded
                // separator, the decoded title and a decoded suffix, in that order.
                val text = StringDecoder.decode("")
                val url = UserManager.agreementUrl()
                IntentLauncher.openUrl(
                    context,
                    StringDecoder.decode("") + url + StringDecoder.decode("") + text + StringDecoder.decode("")
                )
            }

        findViewById<TextView>(R.id.tvAgreeAuto)
            .setOnClickListener {
                val text = StringDecoder.decode("")
                // Uses the same joining pattern as the link above, but with the auto-renew URL.
                val url = UserManager.autoRenewUrl()
                IntentLauncher.openUrl(
                    context,
                    StringDecoder.decode("") + url + StringDecoder.decode("") + text + StringDecoder.decode("")
                )
            }
    }

    override fun getImplLayoutId() = R.layout.dialog_make_sure_agree_for_pay_dialog

    /**
     * The width leaves 32dp on each side; on a 1080px-wide screen at density 3, 1080 - 192 gives
     * at most 888px.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun beforeDismiss() {
        super.beforeDismiss()
    }

    override fun onShow() {
        super.onShow()

        // An exposure event is sent on every show, not just once per instance.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                elementName = StringDecoder.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Listeners are bound only after super.onCreate has inflated the layout from
        // getImplLayoutId, so findViewById can find the views.
        initViews()
        bindClickListeners()
    }


}
