/*
 * A popup that congratulates the user on a sign-in reward, animates a prize-pool total up from its
 * value before the reward, and lays out red packets and a progress bar according to the sign day.
 * Views are bound in vBr, which must run before updatePrizePool or the animator touch the binding.
 * On dismissal the animator is cancelled and the sign config is posted to the activity's MainVM.
 */
package com.quaronia.finevideo.module.sign

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSignDoubleRewardBinding
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationConfig
import unnamed.PopupAnimationFactory
import unnamed.SignMoneyHelper
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt

/**
 * 签到双倍领取页面
 */
class SignDoubleRewardDialog(
    val activity: FragmentActivity,
    val popupSource: String,
    val reward: String,
    private val signConfig: SignConfig
) : BasePopupWindow(activity) {

    /**
     * Assigned only in vBr; the animator listener and updatePrizePool read it, so using either
     * earlier throws.
     */
    private lateinit var binding: DialogSignDoubleRewardBinding
    private var trackId = StringDecryptor.decrypt("", "")
    /**
     * Created on first use with a one-second duration; each frame formats the current animated
     * value into the prize-pool text, with start and end set by updatePrizePool.
     */
    val prizePoolAnimator by lazy {
        ValueAnimator().apply {
            duration = 1000
            addUpdateListener {
                binding.tvTotalPrizePool.text = StringDecryptor.decrypt("", "").format(it.animatedValue)
            }
        }
    }

    init {
        f(SsD(R.layout.dialog_sign_double_reward))
        J(true)
        VJQ(true)
        L(true)
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogSignDoubleRewardBinding.bind(contentView)
        // The bottom button and the close icon both record a click with the same trackId and
        // popupSource, then call zFa.
        binding.flBtnBottomBtn.setOnClickListener {
            VideoEffectTracker.trackButtonClick(trackId, StringDecryptor.decrypt("", ""), popupSource)
            zFa()
        }

        binding.ivBtnClose.setOnClickListener {
            VideoEffectTracker.trackButtonClick(trackId, StringDecryptor.decrypt("", ""), popupSource)
            zFa()
        }

        binding.tvCongratulation.text = StringDecryptor.decrypt("", "").format(reward)
        updatePrizePool()

        // tvMoneyRight is set here and set again the same way in the branch below for days under
        // 6.
        binding.tvMoneyRight.text = SignMoneyHelper.getMoneyText(7, signConfig)
        binding.tvMoneySeventh.text = SignMoneyHelper.getMoneyText(7, signConfig)

        // Day below 6 shows the left packet labelled with the next day (signDay 3 gives 4); day 7
        // shows only the seventh packet; any other value, including 6 or above 7, hides the left
        // packet and shifts the right packet and indicator.
        if (signConfig.signDay < 6) {
            binding.tvPbLeft.text = StringDecryptor.decrypt("", "").format(signConfig.signDay + 1)
            binding.tvMoneyLeft.text = SignMoneyHelper.getSignDayMoneyText(signConfig.signDay)
            binding.tvMoneyRight.text = SignMoneyHelper.getMoneyText(7, signConfig)
        } else {
            binding.groupRedpacketLeft.visibility = View.GONE
            if (signConfig.signDay == 7) {
                binding.groupPb.visibility = View.GONE
                binding.groupRedpacketRight.visibility = View.GONE
                binding.groupRedpacketSeventh.visibility = View.VISIBLE
            } else {
                // Shift the right red packet and the indicator for the last days before the seventh
                binding.ivBgRedpacketRight.apply {
                    // The params are reassigned so the new margin is applied to the view.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginEnd = intDpToPxInt(116, activity)
                    }
                }
                binding.pbSign.progress = 4
                binding.ivIndicator.apply {
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        marginStart = intDpToPxInt(46, activity)
                    }
                }
            }


        }

    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling stops the update listener from writing into a dismissed view.
        prizePoolAnimator.cancel()
        // The activity scope means a MainVM already stored for that activity is returned, not a
        // new one.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
            .get(MainVM::class.java)
            .postSignConfig(signConfig)
    }

    /**
     * Counts from the pool before this reward up to the full pool, e.g. signMoney 10.5 and reward
     * 0.3 show 10.2 and rise to 10.5; a non-numeric value in either field shows a toast and leaves
     * the text unchanged.
     */
    fun updatePrizePool() {
        try {
            val totalCount = signConfig.signMoney.toFloat()
            val leftCount = totalCount - reward.toFloat()
            // Cancelling first keeps repeated calls from running overlapping animations.
            prizePoolAnimator.cancel()
            binding.tvTotalPrizePool.text = leftCount.toString()
            prizePoolAnimator.setFloatValues(leftCount, totalCount)
            prizePoolAnimator.start()
        } catch (e: NumberFormatException) {
            ToastUtils.showShort(StringDecryptor.decrypt("", ""))
        }
    }

    override fun RyO(): Boolean {
        // Records the exit before delegating, so the event is logged whatever super returns.
        VideoEffectTracker.trackPopupExit(trackId, popupSource)
        return super.RyO()
    }

    override fun zzS(): Animation {
        return PopupAnimationFactory.create()
            .withConfig(AnimationConfig.DIALOG_PRESET)
            .build()
    }
}
