/*
 * Shows a reward popup whose count is the reward's awardNum times its multiple, with the
 * multiple's first character enlarged and colored inside the congratulation text. The constructor
 * inflates the layout and wires the confirm button, vBr supplies the binding that both the init
 * block and RyO read, and RyO fills the texts and starts the background animation. Confirming runs
 * the listener, logs a click with source, then calls zFa.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelMultiRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import razerdp.basepopup.BasePopupWindow
import unnamed.Anim
import unnamed.PopupScaleConfig
import unnamed.StringDecoder
import unnamed.TypefaceHelper
import unnamed.VideoEffectTracker

class AdFocusedUserWheelMultiRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val listener: () -> Unit,
    source: String,
) : BasePopupWindow(context) {
    /**
     * Page key for the click event logged by the confirm button.
     */
    private val pageKey = StringDecoder.decode("", "")

    init {
        f(SsD(R.layout.dialog_ad_focused_user_wheel_multi_reward))
        J(false)
        L(true)
        // binding is read here, so it must already have been assigned through vBr by the calls
        // above; reading a lateinit property before that throws.
        binding.ivBtnConfirm.setOnClickListener {
            // The listener runs before the click is logged and before zFa.
            listener()
            VideoEffectTracker.onPopupResultButtonClicked(pageKey,StringDecoder.decode("", ""),source)
            zFa()
        }
    }

    private lateinit var binding: DialogAdFocusedUserWheelMultiRewardBinding

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogAdFocusedUserWheelMultiRewardBinding.bind(contentView)
    }

    override fun zzS(): Animation {
        return Anim.getPopupAnimation()
            .getCalculateFromRelativeToSelf(PopupScaleConfig.CENTER)
            .toShow()
    }

    override fun RyO(): Boolean {
        binding.lavBackground.playAnimation()
        // The shown count is the product, e.g. awardNum 2 and multiple 3 format as 6.
        binding.tvMultiCardRewardTimes.text = String.format(StringDecoder.decode("", ""), reward.awardNum * reward.multiple)
        TypefaceHelper.applyCountImpactTypefaceIfNeeded(g5F2(), binding.tvMultiCardRewardTimes, false, StringDecoder.decode("", ""))
        highlightMultiple()
        return super.RyO()
    }

    private fun highlightMultiple() {
        // Example: multiple 12 gives targetText "12", and only its "1" gets the size and color
        // spans.
        val targetText = reward.multiple.toString()
        val originContent = StringDecoder.decode("", "") + targetText + ""
        val highlightColor = Color.parseColor(StringDecoder.decode("", ""))
        val span = SpannableString(originContent)
        // Only the first character of the multiple is enlarged and colored
        span.setSpan(
            AbsoluteSizeSpan(32, true),
            originContent.indexOf(targetText),
            originContent.indexOf(targetText) + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(highlightColor),
            originContent.indexOf(targetText),
            originContent.indexOf(targetText) + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCongratulation.text = span
    }


}
