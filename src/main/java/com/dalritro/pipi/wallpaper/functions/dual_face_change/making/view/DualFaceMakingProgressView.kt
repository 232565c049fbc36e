package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The dual-face making screen's progress: a bar that fills over the time the making is expected to take. */
class DualFaceMakingProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal) {

    private var animator: ValueAnimator? = null

    init {
        max = 100
    }

    /** Runs the bar on from where it is to just short of full over [time] ms; the result closes the screen. */
    fun updateTime(time: Long) {
        animator?.cancel()
        animator = ObjectAnimator.ofInt(this, "progress", progress, max - 1).apply {
            duration = time
            start()
        }
    }
}
