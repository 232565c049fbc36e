/*
 * Shows a wheel-result popup for a times-card reward, with a highlighted congratulation line, the
 * card count for the reward type, and buttons for closing, multiplying and drawing once more. Each
 * button logs a click with source and alreadyDrawTimes before calling its RewardButtonListener
 * callback, and only close also calls zFa. RyO picks which buttons and tags appear from remainNum
 * and remainTimesToEarnVip and may start an endless pulse on the one-more-time button, which Xr9r
 * cancels through the shared animatorSet field.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelNormalRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import razerdp.basepopup.BasePopupWindow
import unnamed.Anim
import unnamed.PopupScaleConfig
import unnamed.StringDecoder
import unnamed.TypefaceHelper
import unnamed.VideoEffectTracker

/**
 * Reward dialog with granted times cards and draw chance related CTAs.
 */
class AdFocusedUserWheelNormalRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val remainTimesToEarnVip: Int = -1,
    private val alreadyDrawTimes: Int = -1,
    private val btnListener: RewardButtonListener,
    private val source: String,
) : BasePopupWindow(context) {

    /**
     * Callbacks for the three result buttons; the dialog logs each click before invoking the
     * matching one.
     */
    interface RewardButtonListener {
        fun onClose()
        fun onMultiTimes()
        fun onOneMoreTime()
    }

    /**
     * Page key for both the shown event and the button click events.
     */
    private val pageKey = StringDecoder.decode("", "")

    init {
        f(SsD(R.layout.dialog_ad_focused_user_wheel_normal_reward))
        J(false)
        L(true)

        binding.ivBtnClose.setOnClickListener {
            VideoEffectTracker.onPopupResultButtonClicked(pageKey,StringDecoder.decode("", ""),source,this.alreadyDrawTimes)
            btnListener.onClose()
            zFa()
        }
        binding.ivBtnMultiTimes.setOnClickListener {
            VideoEffectTracker.onPopupResultButtonClicked(pageKey,StringDecoder.decode("", ""),source,this.alreadyDrawTimes)
            // Unlike close, this and the one-more-time handler leave the popup open; the listener
            // decides what happens next.
            btnListener.onMultiTimes()
        }
        binding.ivBtnOneMoreTime.setOnClickListener {
            VideoEffectTracker.onPopupResultButtonClicked(pageKey,StringDecoder.decode("", ""),source,this.alreadyDrawTimes)
            btnListener.onOneMoreTime()
        }
    }

    private lateinit var binding: DialogAdFocusedUserWheelNormalRewardBinding
    /**
     * Null until startPulseAnimation runs, which happens only when remainNum is positive.
     */
    private var animatorSet: AnimatorSet? = null

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogAdFocusedUserWheelNormalRewardBinding.bind(contentView)
    }

    override fun zzS(): Animation {
        return Anim.getPopupAnimation()
            .getCalculateFromRelativeToSelf(PopupScaleConfig.CENTER)
            .toShow()
    }

    override fun RyO(): Boolean {
        binding.lavBackground.playAnimation()
        showCongratulation()
        // With no draws left, the one-more-time button and the remaining-times tag are both hidden
        // and no pulse starts. Example: remainNum 2 and remainTimesToEarnVip 3 show the pulsing
        // button and a tag formatted with 3, while remainTimesToEarnVip at its default -1 hides
        // the tag.
        if (reward.remainNum <= 0) {
            binding.ivBtnOneMoreTime.visibility = View.GONE
            binding.tvRemainTimesTag.visibility = View.GONE
        } else {
            binding.ivBtnOneMoreTime.visibility = View.VISIBLE
            startPulseAnimation()
            binding.tvRemainTimesTag.apply {
                if (remainTimesToEarnVip <= 0) {
                    visibility = View.GONE
                } else {
                    text = String.format(StringDecoder.decode("", ""), remainTimesToEarnVip)
                    visibility = View.VISIBLE
                }
            }
        }
        updateRewardTimes()

        VideoEffectTracker.onPopupResultShown(pageKey,source)
        return super.RyO()
    }

    override fun Xr9r(): Boolean {
        // Safe call because the set stays null when the pulse never started; cancelling stops its
        // infinite repeat.
        animatorSet?.cancel()
        return super.Xr9r()
    }

    private fun startPulseAnimation() {
        // Each animator goes from 1.05 to 1 over 300 ms, then reverses, forever; playing both
        // together keeps the two properties in step.
        val scaleX = ObjectAnimator.ofFloat(
            binding.ivBtnOneMoreTime,
            StringDecoder.decode("", ""),
            1.05f,
            1f,
        ).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        val scaleY = ObjectAnimator.ofFloat(
            binding.ivBtnOneMoreTime,
            StringDecoder.decode("", ""),
            1.05f,
            1f
        ).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        animatorSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            start()
        }
    }

    private fun showCongratulation() {
        val commonText = StringDecoder.decode("", "")
        val highlightText = StringDecoder.decode("", "")

        val text = SpannableStringBuilder()
        text.append(commonText)
        text.append(highlightText)
        text.append(StringDecoder.decode("", ""))

        // The color covers exactly the middle piece: with a 5-character commonText and a
        // 3-character highlightText it spans indices 5 to 8, and the trailing appended text stays
        // uncolored.
        text.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
            commonText.length,
            commonText.length + highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCongratulation.text = text
    }

    private fun updateRewardTimes() {
        // The three card types map to 3, 2 or 1, and any other type falls back to 1.
        val time = when (reward.type) {
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> {
                3
            }

            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> {
                2
            }

            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> {
                1
            }

            else -> {
                1
            }
        }

        binding.tvRewardTimes.apply {
            text = String.format(StringDecoder.decode("", ""), time)
            TypefaceHelper.applyCountImpactTypefaceIfNeeded(g5F2(), this, false, StringDecoder.decode("", ""))
        }

    }

}
