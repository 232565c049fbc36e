/*
 * Draws a horizontal progress bar with three rounded rectangles: a filled background, an outline
 * drawn over it, and a fill that grows from the left. onMeasure stores the spec sizes, and
 * onSizeChanged then insets both rectangles by the stroke width. setCurProgress moves only the
 * right edge of the fill and requests a redraw. animateProgress drives that method through a
 * ValueAnimator. A later size change resets the fill to full width until the next progress update.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import kotlin.jvm.JvmOverloads

class LaunchProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * These defaults hold only until onMeasure replaces them with the spec sizes.
     */
    private var viewWidth = ConvertUtils.dp2px(218f)
    private var viewHeight = ConvertUtils.dp2px(10f)

    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()

    private var backgroundPaint = Paint()
    private var strokePaint = Paint()
    private var progressPaint = Paint()

    private val backgroundRect = RectF()
    private val progressRect = RectF()

    // Taken from the initial height, inset by the stroke on both sides
    private val cornerRadius = viewHeight - strokeWidth * 2

    init {
        backgroundPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)

        strokePaint.apply {
            strokeWidth = this@LaunchProgressBar.strokeWidth
            color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
            style = Paint.Style.STROKE
        }

        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }


    /**
     * Progress is a percentage of the inner width, which is the view width minus both strokes. For
     * example, width 300 px, stroke 3 px and progress 50 give right = 294 * 0.5 = 147. The left
     * edge stays at the stroke inset set in onSizeChanged.
     */
    private fun setCurProgress(progress: Float) {
        progressRect.right = (viewWidth - strokeWidth * 2) * (progress / 100)
        invalidate()
    }

    interface OnCompleteListener {
        fun onComplete()
    }

    // Animates from 0 to 95 and notifies the listener once 95 is reached
    fun animateProgress(listener: OnCompleteListener? = null) {
        val animator = ValueAnimator.ofFloat(0f, 95f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            setCurProgress(value)

            // The listener is called from the update whose animated value equals the end value,
            // 95.
            if (value == 95f) {
                listener?.onComplete()
            }

        }
        // The whole run from 0 to 95 takes 1500 ms.
        animator.duration = 1500
        animator.start()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The outline is painted after the background so it shows on top of it. The progress fill
        // is painted last, over both.
        canvas?.run {
            drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
            drawRoundRect(backgroundRect, cornerRadius, cornerRadius, strokePaint)
            drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    /**
     * The spec sizes are taken as they are, whatever the mode. So wrap_content gives the parent's
     * available size rather than the 218 dp by 10 dp defaults.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        viewWidth = widthSize

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        viewHeight = heightSize

        setMeasuredDimension(viewWidth, viewHeight)
    }


    /**
     * This uses viewWidth and viewHeight from onMeasure rather than w and h.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        backgroundRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth)
    }

}
