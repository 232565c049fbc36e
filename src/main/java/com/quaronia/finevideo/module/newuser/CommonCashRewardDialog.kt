/*
 * Shows a cash reward popup that rolls the amount in on a TickerView, plays the background and
 * guide animations, and reveals the close button after three seconds. The constructor picks the
 * tracking key and label from rewardType, sets up the popup and wires two buttons. Each button
 * cancels animator and sends a click event before calling listener: close passes false and
 * dismisses, while double receive passes true and leaves the popup open. RyO sends the show event
 * and starts the animations, vBr binds the layout, and zzS supplies the popup animation.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonCashRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.robinhood.ticker.TickerView
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationPresets
import unnamed.FastClickGuard
import unnamed.StringDecryptor
import unnamed.TickerCharacters
import unnamed.UiThreadUtils
import unnamed.VideoEffectTracker

/**
 * 现金奖励弹窗，按奖励来源区分埋点
 */
class CommonCashRewardDialog(
    context: Context,
    private val rewardType: NewUserCashRewardType,
    val money: String,
    private val listener: (Boolean) -> Unit,
) :
    BasePopupWindow(context) {

    private lateinit var binding: DialogCommonCashRewardBinding
    private var animator: ValueAnimator? = null
    private var trackKey = ""
    private var trackLabel = ""

    init {
        // NEW_USER gets one key and every other reward type shares the second.
        trackKey = if (rewardType == NewUserCashRewardType.NEW_USER) StringDecryptor.decrypt(
            "",
            ""
        ) else StringDecryptor.decrypt("", "")
        // Reward types not listed here fall to the else branch, and their events still go out with
        // that label.
        trackLabel = when (rewardType) {
            NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW -> StringDecryptor.decrypt(
                "",
                ""
            )

            NewUserCashRewardType.NEW_USER -> StringDecryptor.decrypt(
                "",
                ""
            )

            NewUserCashRewardType.HUNDRED_CASH -> StringDecryptor.decrypt(
                "",
                ""
            )

            NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> StringDecryptor.decrypt(
                "",
                ""
            )

            NewUserCashRewardType.PUSH_DIALOG -> StringDecryptor.decrypt(
                "",
                ""
            )

            NewUserCashRewardType.PINNED_NOTIFICATION -> StringDecryptor.decrypt(
                "",
                ""
            )

            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> StringDecryptor.decrypt(
                "",
                ""
            )

            else -> ""
        }
        f(SsD(R.layout.dialog_common_cash_reward))
        J(false)
        VJQ(false)
        L(true)
        // binding is lateinit and only vBr assigns it, so vBr must already have run by this point
        // or this access throws.
        binding.ivBtnClose.setOnClickListener {
            // Repeated taps inside the guard's window are ignored, so the listener fires at most
            // once per burst.
            if (FastClickGuard.isFastClick()) return@setOnClickListener
            animator?.cancel()
            VideoEffectTracker.trackClick(
                trackKey,
                StringDecryptor.decrypt(
                    "",
                    ""
                ),
                trackLabel
            )
            listener(false)
            dismissSelf()
        }
        binding.ivBtnDoubleReceive.setOnClickListener {
            if (FastClickGuard.isFastClick()) return@setOnClickListener
            animator?.cancel()
            VideoEffectTracker.trackClick(
                trackKey,
                StringDecryptor.decrypt(
                    "",
                    ""
                ),
                trackLabel
            )
            // The popup is not dismissed here and stays open unless something calls dismissSelf.
            listener(true)
        }
    }

    override fun RyO(): Boolean {
        VideoEffectTracker.trackShow(trackKey, trackLabel)
        binding.apply {
            lavBackground.playAnimation()
            // 3 秒后显示关闭按钮
            startAutoShowClose()
            clMain.setBackgroundResource(
               R.mipmap.bg_new_user_cash_main_updated
            )
            // The digits wait 500 ms and then roll for 1500 ms, so the amount settles about two
            // seconds after the popup shows.
            tvMoney.apply { // 金额滚动动画
                // 动画持续时间 1.5 秒
                setAnimationDuration(1500)
                setAnimationDelay(500)
                // 向上滚动
                setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
                text = money
            }
            lavGuide.isVisible = true
            lavGuide.playAnimation()
        }
        // The show event and animations run before the base class handles the show.
        return super.RyO()
    }

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogCommonCashRewardBinding.bind(contentView)
        // The ticker needs its character lists before text is set in RyO, or the digits cannot
        // scroll between values.
        binding.tvMoney.setCharacterLists(*TickerCharacters.lists())
    }

    /**
     * The runnable holds this dialog and shows the close button 3000 ms after the call.
     */
    fun startAutoShowClose() {
        UiThreadUtils.runOnUiThreadDelayed(
            { showCloseButton(this) },
            3000L
        )
    }

    private companion object {
        /**
         * Takes the dialog explicitly because the companion has no instance of its own.
         */
        private fun showCloseButton(dialog: CommonCashRewardDialog) {
            dialog.binding.ivBtnClose.isVisible = true
        }
    }

    fun dismissSelf() {
        zFa()
    }

    /**
     * Built from the POPUP preset.
     */
    override fun zzS(): Animation {
        return AnimationFactory.newBuilder()
            .withPreset(AnimationPresets.POPUP)
            .toAnimation()
    }
}
