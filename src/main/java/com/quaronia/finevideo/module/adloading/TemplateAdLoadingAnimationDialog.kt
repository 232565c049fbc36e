/*
 * Shows a loading popup for a template ad that can swap in a second tip image, with a progress bar
 * that counts from 1000 up to its maximum. vBr binds the views and applies the tip choice, RyO
 * starts the animation, and dismissal or finishLoading cancels the shared animator. finishLoading
 * then calls zFa and runs autoDismissListener once. show gives callers a named way to reach e0.
 */
package com.quaronia.finevideo.module.adloading

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplateAdLoadingAnimationBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationConfig
import unnamed.AnimationCreator

/**
 * useAnotherTipImg is read only once, in vBr, so changing which image shows means building a new
 * dialog.
 */
class TemplateAdLoadingAnimationDialog(
    context: Context,
    val autoDismiss: Boolean = false,
    var autoDismissListener: (() -> Unit)? = null,
    val useAnotherTipImg: Boolean = false
) : BasePopupWindow(context) {

    private lateinit var binding: DialogTemplateAdLoadingAnimationBinding
    private var animator: ValueAnimator? = null

    init {
        f(SsD(R.layout.dialog_template_ad_loading_animation))
        J(false)
        K(false)
        VJQ(false)
        L(true)

    }

    override fun RyO(): Boolean {
        startProgressAnimation()
        return super.RyO()
    }

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
        animator = null
    }

    /**
     * The listener is cleared after it runs, so a call from the timer's end followed by a call
     * from the owner invokes it only once.
     */
    fun finishLoading(completeProgress: Boolean = false) {
        animator?.cancel()
        if (completeProgress) {
            binding.pbProgress.progress = binding.pbProgress.max
        }
        zFa()
        autoDismissListener?.invoke()
        autoDismissListener = null
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogTemplateAdLoadingAnimationBinding.bind(contentView)
        // When the flag is false, the tip image set by the layout stays.
        if (useAnotherTipImg) {
            binding.ivImgTip.setImageResource(R.mipmap.img_dialog_template_ad_loading_animation_tip_2)
        }
    }

    fun startProgressAnimation() {
        // 取消之前的动画（如果有）
        animator?.cancel()


        // For example, with autoDismiss and a max of 10000 the bar starts 10% full, reaches the
        // end after 1000 ms, and then onAnimationEnd calls finishLoading without completeProgress.
        animator = ValueAnimator.ofInt(1000, binding.pbProgress.max).apply {
            duration = if (autoDismiss) (fastDuration) else (slowDuration)
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                binding.pbProgress.progress = animation.animatedValue as Int
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束时执行的代码
                    if (autoDismiss) {
                        // 自动关闭
                        finishLoading()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
        animator?.start()
    }


    override fun zzS(): Animation {
        return AnimationCreator.create().withConfig(AnimationConfig.PRESET).build()
    }

    companion object {
        const val slowDuration = 5000L
        const val fastDuration = 1000L
    }

    /**
     * Exposes e0 under the name show and returns whatever e0 returns.
     */
    fun show() = e0()
}
