/*
 * A popup shown after a payment fails, reporting back through Callback2 once it closes. It takes
 * its context and all of its tracking data from a PayTask. The retain button sets payResult to 1
 * before dismissing, while the close icon only dismisses. onDismiss then reads that flag and calls
 * either onSuccess or close, so exactly one of them runs per dismissal.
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

/**
 * The context comes from payTask, so payTask must already hold a usable context when this is
 * built.
 */
class PayFailedDialog(
    var payTask: PayTask,
    var callback: Callback2
) : BaseCenterPopupView(payTask.context) {

    /**
     * Only onDismiss calls these, choosing between them by payResult.
     */
    interface Callback2 {
        fun close()
        fun onSuccess()
    }

    override fun getImplLayoutId() = R.layout.dialog_pay_failed

    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    /** 1: 点击了 tvRetain 后关闭，回调 onSuccess；其他情况回调 close */
    private var payResult = 0

    override fun onDismiss() {
        super.onDismiss()
        // Any dismissal not preceded by the tvRetain click, including one not started by this
        // class, ends in close().
        if (payResult == 1) callback.onSuccess()
        else callback.close()
    }

    override fun onShow() {
        super.onShow()

        // Order fields are read when the dialog is shown; a null orderInfo or showGoodsName falls
        // back to an empty string.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                elementName = StringDecoder.decode(""),
                lk_main_trace_id = UserManager.appInfo().code,
                exec_id = payTask.orderInfo()?.execId ?: "",
                out_trade_id = payTask.payOrderId(),
                product_link_id = payTask.goods().des,
                prod_link_domain = payTask.showGoods().showGoodsName ?: "",
                product_link_name = payTask.orderInfo()?.extName ?: "",
                pay_channel = payTask.payType()
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        popupImplView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {

            // This sends the same order fields as the exposure event, so the click can be matched
            // to that exposure.
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    lk_main_trace_id = UserManager.appInfo().code,
                    exec_id = payTask.orderInfo()?.execId ?: "",
                    out_trade_id = payTask.payOrderId(),
                    product_link_id = payTask.goods().des,
                    prod_link_domain = payTask.showGoods().showGoodsName ?: "",
                    product_link_name = payTask.orderInfo()?.extName ?: "",
                    pay_channel = payTask.payType()
                )
            )

            // The flag must be set before dismiss so that onDismiss sees it and calls onSuccess.
            payResult = 1

            dismiss()
        }

        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {

            // This event carries fewer order fields than the retain click, and payResult stays 0,
            // so close() follows.
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    out_trade_id = payTask.payOrderId(),
                    product_link_name = payTask.orderInfo()?.extName ?: "",
                    pay_channel = payTask.payType()
                )
            )

            dismiss()
        }
    }
}
