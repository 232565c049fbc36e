package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/** Shown when a payment did not go through: the price of plan [planId] again, retry or give up. */
class BuyVipCancelDialog(activity: Activity, private val listener: Listener, private val planId: String?) :
    BasePopupWindow(activity) {

    interface Listener {
        /** [watchAd] true when the user retries the purchase. */
        fun onBuyCancelResult(watchAd: Boolean)
    }

    init {
        setContentView(R.layout.dialog_buy_vip_cancel)
        findViewById<View>(R.id.tv_buy_retry).setOnClickListener {
            dismiss()
            listener.onBuyCancelResult(true)
        }
        findViewById<View>(R.id.iv_btn_close).setOnClickListener {
            dismiss()
            listener.onBuyCancelResult(false)
        }
    }

    fun showWithPrice(price: Double) {
        findViewById<TextView>(R.id.tv_price).text = price.toString()
        showPopupWindow()
    }
}
