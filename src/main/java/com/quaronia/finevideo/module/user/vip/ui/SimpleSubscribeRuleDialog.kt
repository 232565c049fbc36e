/*
 * Shows a popup with subscription rule text and keeps its agree button inactive during a
 * three-second countdown. The companion builds an instance from a Context or a Fragment's context,
 * sets the agreement, and then calls showPopupWindow. onBeforeShow builds the rule text from that
 * agreement, so the agreement has to be set before showing. startCountdown runs from onViewCreated
 * and from updateRuleText and replaces countDownTimer each time; dismiss cancels and clears the
 * timer it holds.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSimpleSubscribeRuleBinding
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.noober.background.drawable.DrawableCreator
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationIds
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

class SimpleSubscribeRuleDialog : BasePopupWindow {

    constructor(context: Context) : super(context)

    /**
     * requireContext throws if the fragment is not attached, so showFromFragment must only be
     * called while the fragment has a context.
     */
    constructor(fragment: Fragment) : super(fragment.requireContext())

    companion object Launcher {
        fun show(context: Context, agreement: AgreementDto?) {
            SimpleSubscribeRuleDialog(context).apply {
                this.agreement = agreement
                showPopupWindow()
            }
        }

        fun showFromFragment(fragment: Fragment, agreement: AgreementDto?) {
            SimpleSubscribeRuleDialog(fragment).apply {
                this.agreement = agreement
                showPopupWindow()
            }
        }
    }


    /**
     * Assigned by startCountdown and set back to null in dismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * When null, updateRuleText shows its fallback text instead of the agreement strings.
     */
    private var agreement: AgreementDto? = null

    private lateinit var binding: DialogSimpleSubscribeRuleBinding

    init {
        setContentView(createPopupById(R.layout.dialog_simple_subscribe_rule))
        setOutSideDismiss(true)
    }

    /**
     * Runs before each showing, so every show resets the agree button to inactive and restarts the
     * countdown. binding must already be bound here, because it is lateinit.
     */
    override fun onBeforeShow(): Boolean {
        updateRuleText()
        VideoEffectTracker.trackShow(StringDecoder.decode("", ""), "")
        return super.onBeforeShow()
    }

    // Keeps the agree button disabled for three seconds, showing the remaining time
    private fun startCountdown() {
        // Counts down 3000 ms in 1000 ms steps, and each tick picks a label by whole seconds left.
        // For example, 2500 ms remaining uses the first label, 1500 ms the second, and 500 ms the
        // third.
        countDownTimer = object : CountDownTimer(3 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvBtnAgree.text = when {
                    millisUntilFinished >= 2000 -> {
                        StringDecoder.decode("", "")
                    }
                    millisUntilFinished >= 1000 -> {
                        StringDecoder.decode("", "")
                    }
                    else -> {
                        StringDecoder.decode("", "")
                    }
                }
            }

            // Once the countdown expires, the button gets a new gradient and its final label.
            override fun onFinish() {
                VideoEffectTracker.trackShow(StringDecoder.decode("", ""), "")
                binding.tvBtnAgree.background = DrawableCreator.Builder()
                        .setGradientColor(
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", "")))
                        .setGradientAngle(45)
                        .setCornersRadius(1000f)
                        .build()
                binding.tvBtnAgree.text = StringDecoder.decode("", "")
                // The close handler reads this flag to tell whether the countdown has finished.
                binding.tvBtnAgree.isClickable = true
            }
        }
        countDownTimer?.start()
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSimpleSubscribeRuleBinding.bind(contentView)
        startCountdown()
        binding.ivBtnClose.setOnClickListener {
            // Reports one of two close events, depending on whether the agree button has become
            // clickable yet.
            if (binding.tvBtnAgree.isClickable) {
                VideoEffectTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            } else {
                VideoEffectTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            }
            dismiss()
        }
        binding.tvBtnAgree.setOnClickListener {
            VideoEffectTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            dismiss()
        }
    }

    fun updateRuleText() {
        // Set before the countdown starts, so the button stays inactive until onFinish sets it
        // back to true.
        binding.tvBtnAgree.isClickable = false
        startCountdown()
        binding.tvBtnAgree.background = DrawableCreator.Builder()
                .setGradientColor(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")))
                .setCornersRadius(1000f)
                .setGradientAngle(45)
                .build()
        // With an agreement, the text is four decoded segments joined by newlines, with
        // firstPurchaseStr after the first segment and signRenewStr after the last. Without one,
        // it is a leading newline followed by two decoded lines.
        val ruleText = agreement?.let {
            StringDecoder.decode("", "") + it.firstPurchaseStr + "\n" + StringDecoder.decode("", "") + "\n" + StringDecoder.decode("", "") + "\n" + StringDecoder.decode("", "") + it.signRenewStr
        } ?: "\n${StringDecoder.decode("", "")}\n${StringDecoder.decode("", "")}"
        binding.tvRule.text = ruleText
    }


    override fun dismiss() {
        super.dismiss()
        // The timer is cancelled and cleared after the popup closes, so no later tick or onFinish
        // writes to the binding of a dismissed popup.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Show and dismiss animations come from the shared AnimationFactory instance, using the
     * resource ids in AnimationIds.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.instance().setAnimRes(AnimationIds.showAnim).build()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.instance().setAnimRes(AnimationIds.dismissAnim).build()
    }
}
