/*
 * Shows a popup that writes the given money text into its layout and calls a callback when the
 * popup is dismissed. The layout is reached through a binding that is set in vBr from the content
 * view. The init block reads that binding after the call to f(SsD(...)), so vBr must already have
 * run by then.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonCashDoubleRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import razerdp.basepopup.BasePopupWindow

/** Shows the doubled cash reward [money] of [rewardType]; closing it calls [onClose]. */
class CommonCashDoubleRewardDialog(
    context: Context,
    private val rewardType: NewUserCashRewardType,
    private val money: String,
    private val onClose: () -> Unit
) : BasePopupWindow(context) {

    private lateinit var binding: DialogCommonCashDoubleRewardBinding

    init {
        f(SsD(R.layout.dialog_common_cash_double_reward))
        J(false)
        // money is a constructor property, so Kotlin assigns it before this init block runs, and
        // it can be read here.
        binding.tvMoney.text = money
        binding.ivBtnClose.setOnClickListener { zFa() }
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogCommonCashDoubleRewardBinding.bind(contentView)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Called after the base dismissal handling, so the caller's onClose runs once the popup
        // has been dismissed.
        onClose()
    }
}
