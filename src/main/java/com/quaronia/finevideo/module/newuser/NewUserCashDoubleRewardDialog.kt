/*
 * Shows a popup with a cash amount and reports the user's choice through a Boolean callback: true
 * only from the confirm button, false from the close icon or the animated background. The init
 * block sets the layout, vBr fills the view binding and attaches the handlers, and RyO and SV4 add
 * tracking calls before deferring to the superclass. Each tap handler records a click, invokes the
 * callback, then calls zFa.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashDoubleRewardBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimationHelper
import unnamed.ScaleAnimConfig
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

class NewUserCashDoubleRewardDialog(
    context: Context,
    private val money: String,
    private val listener: (Boolean) -> Unit
) : BasePopupWindow(context) {

    /**
     * Both tracking keys are fixed per instance and shared by the show event and every click
     * event.
     */
    private val trackPageId = StringDecoder
        .decode("", "")
    private val trackPosition = StringDecoder
        .decode("", "")

    init {
        f(SsD(R.layout.dialog_new_user_cash_double_reward))
        J(true)
        VJQ(true)
        L(true)
    }

    override fun RyO(): Boolean {
        VideoEffectTracker.trackShow(trackPageId, trackPosition)
        // binding is lateinit and only assigned in vBr, so this relies on vBr having run before
        // RyO.
        binding.lavBackground.playAnimation()
        return super.RyO()
    }

    override fun SV4(): Boolean {
        VideoEffectTracker.trackClick(
            trackPageId,
            StringDecoder.decode("", ""),
            trackPosition
        )
        return super.SV4()
    }

    private lateinit var binding: DialogNewUserCashDoubleRewardBinding
    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogNewUserCashDoubleRewardBinding.bind(contentView)
        binding.apply {
            tvMoney.text = money
            tvBtnConfirm.text = StringDecoder.decode(
                "",
                ""
            )
            ivBtnClose.setOnClickListener {
                VideoEffectTracker.trackClick(
                    trackPageId,
                    StringDecoder
                        .decode("", ""),
                    trackPosition
                )
                listener(false)
                zFa()
            }
            tvBtnConfirm.setOnClickListener {
                // The label is read back from the button, so the click is recorded under the same
                // text that was set on it a few lines above.
                VideoEffectTracker.trackClick(trackPageId, tvBtnConfirm.text.toString(), trackPosition)
                listener(true)
                zFa()
            }
            lavBackground.setOnClickListener {
                VideoEffectTracker.trackClick(
                    trackPageId,
                    StringDecoder.decode("", ""),
                    trackPosition
                )
                listener(false)
                zFa()
            }
        }
    }

    override fun zzS(): Animation {
        return PopupAnimationHelper.builder().withScale(ScaleAnimConfig.SHOW).build()
    }

}
