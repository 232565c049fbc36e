/*
 * Draws a rounded horizontal progress bar: a colored track with half-circle end caps, covered by a
 * white segment that grows from the left and ends in a round head. Its size comes from the measure
 * spec. Progress is either set directly as a percentage or animated from 0 to 100, and each update
 * stores a pixel width that onDraw reads.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringDecoder

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * These are defaults used until onMeasure replaces them with the spec sizes. barHeight is also
     * the diameter of every end cap and of the head.
     */
    private var viewWidth = ConvertUtils.dp2px(251f)
    private var barHeight = ConvertUtils.dp2px(8f)
    private var progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var knobPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        progressPaint.color = Color.parseColor(StringDecoder.decode(""))
        knobPaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A start angle of 270 with a -180 sweep runs from the top counterclockwise to the bottom,
        // which fills the left half of a barHeight circle. The right cap below sweeps +180 to fill
        // the right half.
        canvas?.drawArc(
            0f, 0f, barHeight * 1f, barHeight * 1f, 270f, -180f, true, progressPaint
        )
        // This rectangle spans from the left cap's center to the right cap's center, so together
        // with the caps it forms one continuous pill shape.
        canvas?.drawRect(
            barHeight / 2f, 0f, viewWidth.toFloat() - barHeight / 2, barHeight * 1f, progressPaint
        )
        canvas?.drawArc(
            viewWidth - barHeight * 1f,
            0f,
            viewWidth * 1f,
            barHeight * 1f,
            270f,
            180f,
            true,
            progressPaint
        )


        //画实心球
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, knobPaint)
        //画进度
        // 画进度内容矩形
        canvas?.drawRect(barHeight / 2f, 0f, barHeight / 2f + progressWidth, barHeight * 1f, knobPaint)
        // 画进匹头
        canvas?.drawCircle(barHeight / 2f+ progressWidth, barHeight / 2f, barHeight / 2f, knobPaint)
    }


    /**
     * The head center's distance in pixels from the left cap center. It is 0 until setCurProgress
     * runs.
     */
    private var progressWidth = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec size is taken whatever the mode, so the dp defaults only apply before the first
        // measure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, barHeight)
    }

    fun setCurProgress(curProgress: Float) {
        // Maps 0 to 100 onto 0 to viewWidth-barHeight, so the head circle stays inside the track.
        // For example, a width of 251 px and a height of 8 px give 243, and a progress of 50 gives
        // 121.5, which puts the head center at 125.5. Values outside 0 to 100 are not clamped.
        val mMaxWidth = viewWidth - barHeight
        this.progressWidth = mMaxWidth * (curProgress / 100f)
        invalidate()
    }

    fun startAnimation(second: Long) {
        val anim = ValueAnimator.ofFloat(0f, 100f)
        //设置加速减速插值器
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addUpdateListener {
            val curProgress = it?.animatedValue as Float
            setCurProgress(curProgress)
        }
        // ValueAnimator reads this duration in milliseconds. Each call starts a new animator that
        // drives setCurProgress on every frame.
        anim.duration = second
        anim.start()
    }
}
