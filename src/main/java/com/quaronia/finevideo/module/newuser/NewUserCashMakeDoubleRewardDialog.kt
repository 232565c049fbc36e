/*
 * Shows a popup with a cash amount and an optional tip counting the tasks still needed, with a
 * go-to-make button that calls OnConfirmListener.onConfirm. Click handlers are attached in the
 * init block, while vBr binds the view, sets the amount and builds the tip from
 * NewUserCashActivityMgr.loadConfig. The close icon and the animated background only record a
 * click and call zFa; only the go-to-make button also notifies the listener. All tracking uses the
 * companion TAG with an empty position.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashMakeDoubleRewardBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimationHelper
import unnamed.ScaleAnimConfig
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

class NewUserCashMakeDoubleRewardDialog(
    context: Context,
    val money: String,
    val listener: OnConfirmListener
) : BasePopupWindow(context) {

    companion object {
        val TAG = StringDecoder.decode(
            "",
            ""
        )
    }

    private lateinit var binding: DialogNewUserCashMakeDoubleRewardBinding

    init {
        f(SsD(R.layout.dialog_new_user_cash_make_double_reward))
        J(true)
        VJQ(true)
        L(true)
        // binding is lateinit and assigned only in vBr, so these handlers rely on vBr having
        // already run during the layout calls above; if it has not, this access throws.
        binding.ivBtnClose.setOnClickListener {
            VideoEffectTracker.trackClick(
                TAG,
                StringDecoder.decode("", ""),
                ""
            )
            zFa()
        }
        binding.ivBtnGoToMake.setOnClickListener {
            VideoEffectTracker.trackClick(
                TAG,
                StringDecoder.decode("", ""),
                ""
            )
            listener.onConfirm()
            zFa()
        }
        binding.lavBackground.setOnClickListener {
            VideoEffectTracker.trackClick(
                TAG,
                StringDecoder.decode("", ""),
                ""
            )
            zFa()
        }
    }

    override fun RyO(): Boolean {
        VideoEffectTracker.trackShow(TAG, "")
        binding.lavBackground.playAnimation()
        return super.RyO()
    }

    override fun SV4(): Boolean {
        VideoEffectTracker.trackClick(
            TAG,
            StringDecoder.decode(
                "",
                ""
            ),
            ""
        )
        return super.SV4()
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogNewUserCashMakeDoubleRewardBinding.bind(contentView)
        binding.apply {
            tvMoney.text = this@NewUserCashMakeDoubleRewardDialog.money
            val config =
                NewUserCashActivityMgr.loadConfig() ?: run {
                    tvTips.visibility = View.GONE
                    return
                }
            // A materialCashStatus of 1 hides the tip and any other value shows it; for example a
            // target of 5 with 3 completed puts 2 between the two decoded strings.
            if (config.materialCashStatus == 1) {
                tvTips.visibility = View.GONE
            } else {
                // Show how many tasks are still left to reach the target
                tvTips.text =
                    StringDecoder.decode(
                        "",
                        ""
                    ) + (config.taskTargetNum - config.userCompleteTaskNum) + StringDecoder.decode(
                        "",
                        ""
                    )
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun zzS(): Animation {
        return PopupAnimationHelper.builder().withScale(ScaleAnimConfig.SHOW).build()
    }
}
