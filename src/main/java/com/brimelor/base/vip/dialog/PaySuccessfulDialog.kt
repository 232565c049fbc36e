/*
 * Shows a centred popup after a payment and reports analytics about it. Showing it sends one
 * tracking event built from the PayTask's goods, scene, pay way and result. Each of its two
 * buttons sends a click event and then dismisses. Every dismissal ends in onDismiss, which tells
 * the CloseCallback that the popup is gone.
 */
package com.brimelor.base.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import unnamed.EventTracker
import unnamed.PayTask
import unnamed.StringDecoder
import unnamed.UserManager

class PaySuccessfulDialog(payTask: PayTask, callback: CloseCallback) :
    BaseCenterPopupView(payTask.getActivity()) {

    /**
     * This is read again at every show and click, so replacing it changes what later events
     * report.
     */
    var payTask: PayTask = payTask
    var callback: CloseCallback = callback
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    /**
     * Caps the width at screen width less 64dp. On a 1080px screen at density 3 that is 1080 - 192
     * = 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs after the base dismissal for whichever path closed the popup, so the caller is
        // told even when neither button was used.
        callback.close()
    }

    override fun onShow() {
        super.onShow()
        // Sent on each show. A missing goods bean or goods name is reported as an empty string
        // rather than null.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.copy(
                cuid = StringDecoder.decode(""),
                `object` = StringDecoder.decode(""),
                page_source = StringDecoder.decode(""),
                userState = UserManager.getUserState().code,
                priceId = payTask.getGoodsBean()?.execId ?: "",
                scene = payTask.getScene(),
                payWay = payTask.getPayWay().des,
                goodsId = payTask.getGoodsBean()?.extName ?: "",
                goodsName = payTask.getGoodsInfo().showGoodsName ?: "",
                payResult = payTask.getPayResult()
            )
        )
    }


    override fun onCreate() {
        super.onCreate()
        popupImplView.findViewById<TextView>(R.id.tvFinish)
            .setOnClickListener {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.copy(
                        cuid = StringDecoder.decode(""),
                        `object` = StringDecoder.decode(""),
                        btnName = StringDecoder.decode(""),
                        page_source = StringDecoder.decode(""),
                        scene = payTask.getScene(),
                        goodsId = payTask.getGoodsBean()?.extName ?: "",
                        payResult = payTask.getPayResult()
                    )
                )

                // The click is tracked before dismissing, and the dismissal then reaches the
                // callback through onDismiss.
                dismiss()
            }

        popupImplView.findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.copy(
                        cuid = StringDecoder.decode(""),
                        `object` = StringDecoder.decode(""),
                        btnName = StringDecoder.decode(""),
                        page_source = StringDecoder.decode(""),
                        scene = payTask.getScene(),
                        goodsId = payTask.getGoodsBean()?.extName ?: "",
                        payResult = payTask.getPayResult()
                    )
                )
                dismiss()
            }
    }

    interface CloseCallback {
        fun close()
    }
}
