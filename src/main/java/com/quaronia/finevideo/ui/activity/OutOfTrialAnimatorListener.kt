/*
 * Hides the given ImageView with GONE when the animation it listens to ends.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView

class OutOfTrialAnimatorListener(private val imageView: ImageView) : Animator.AnimatorListener {

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation still hides the
     * view.
     */
    override fun onAnimationEnd(animation: Animator) {
        imageView.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
