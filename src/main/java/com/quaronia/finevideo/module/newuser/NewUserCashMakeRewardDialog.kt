/*
 * Shows a popup that fills in the amount text and hooks up the close button by looking up views by
 * id, with no binding class.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/** Tells a new user the cash [amount] earned by making a video. */
class NewUserCashMakeRewardDialog(context: Context, private val amount: String) : BasePopupWindow(context) {

    init {
        f(SsD(R.layout.dialog_new_user_cash_make_reward))
    }

    override fun vBr(contentView: View) {
        // amount is a constructor property, so it is already assigned even if vBr runs while the
        // init block is calling f(...).
        contentView.findViewById<TextView>(R.id.tv_amount).text = amount
        contentView.findViewById<View>(R.id.iv_btn_close).setOnClickListener { zFa() }
    }

    fun show() = e0()
}
