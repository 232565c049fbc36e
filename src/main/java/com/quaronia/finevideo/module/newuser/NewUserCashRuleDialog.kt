/*
 * Shows a rule popup whose only control, ivBtnKnown, calls zFa. The init block sets the layout,
 * vBr binds the view and attaches that handler, and zzS and f3v supply translation animations
 * built from the SHOW and DISMISS configs respectively.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashRuleBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimationHelper
import unnamed.TranslationAnimConfig

class NewUserCashRuleDialog(context: Context) : BasePopupWindow(context) {

    init {
        f(SsD(R.layout.dialog_new_user_cash_rule))
        J(true)
        VJQ(true)
        L(true)
    }

    private lateinit var binding: DialogNewUserCashRuleBinding

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        // The binding is kept in a field but is only used inside this method.
        binding = DialogNewUserCashRuleBinding.bind(contentView)
        binding.apply {
            ivBtnKnown.setOnClickListener {
                zFa()
            }
        }
    }

    override fun zzS(): Animation {
        return PopupAnimationHelper.builder().withTranslation(TranslationAnimConfig.SHOW)
            .build()
    }

    override fun f3v(): Animation {
        return PopupAnimationHelper.builder().withTranslation(TranslationAnimConfig.DISMISS)
            .build()
    }
}
