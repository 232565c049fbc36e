package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/** Tells the user the VIP purchase went through; [isTrial] when it was a trial. */
class BuyVipSuccessDialog(activity: Activity, private val isTrial: Boolean, private val listener: Listener) :
    BasePopupWindow(activity) {

    interface Listener {
        fun onConfirm()
    }

    init {
        setContentView(R.layout.dialog_buy_vip_success)
        setOutSideDismiss(false)
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
    }
}
