package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/** Asks the user to agree to the auto-renewal terms before paying; agreeing goes on to [onAgree]. */
class PaymentComplianceTipsDialog(activity: Activity, private val onAgree: () -> Unit) : BasePopupWindow(activity) {

    init {
        setContentView(R.layout.dialog_payment_compliance_tips)
        findViewById<View>(R.id.tv_btn_agree).setOnClickListener {
            dismiss()
            onAgree()
        }
        findViewById<View>(R.id.iv_btn_close).setOnClickListener { dismiss() }
    }

    companion object {
        fun show(activity: Activity, onAgree: () -> Unit) = PaymentComplianceTipsDialog(activity, onAgree).showPopupWindow()
    }
}
