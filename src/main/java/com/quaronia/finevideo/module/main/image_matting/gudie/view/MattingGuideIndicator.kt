/*
 * Draws a horizontal page indicator in which the current page is a rounded pill twice the active
 * size wide and every other page is a small circle, laid out left to right with fixed spacing.
 * onMeasure computes the width and height from the page count and stores them, and onDraw reads
 * that stored height, so drawing depends on a prior measure pass. The page count and current
 * position come from the BaseIndicatorView base class.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.zhpan.indicator.base.BaseIndicatorView
import unnamed.DensityUtil
import unnamed.StringDecryptor

class MattingGuideIndicator @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseIndicatorView(context, attributeSet, defStyle) {

    private val selectedColor: Int =
        Color.parseColor(StringDecryptor.decrypt("", ""))
    private val unselectedColor: Int =
        Color.parseColor(StringDecryptor.decrypt("", ""))

    /**
     * 未选中点的Paint
     */
    private val unselectedPaint: Paint

    /**
     * 选中点的Paint
     */
    private val selectedPaint: Paint

    /**
     * 指示器 Item 之间的距离
     */
    private val dotSpacing: Int = DensityUtil.dp2px(context, 8f)

    /**
     * 指示器点的半径
     */
    private val dotRadius: Int = DensityUtil.dp2px(context, 3f)

    private val activeDotSize: Int = DensityUtil.dp2px(context, 8f)

    /**
     * 矩形
     */
    private val indicatorRect: RectF = RectF()

    /**
     * Set only in onMeasure; both stay 0 until the view has been measured.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    init {
        unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = unselectedColor
            style = Paint.Style.FILL
        }
        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = selectedColor
            style = Paint.Style.FILL
        }

    }

    private fun getDrawCenterY(): Int {
        return viewHeight / 2
    }

    private var currentX = 0
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset on each draw so repeated frames start again at the left edge. For example, in dp
        // with three pages and position 1, the circle runs from 0 to 6, the gap to 14, the pill
        // from 14 to 30, the gap to 38 and the last circle from 38 to 44.
        currentX = 0
        for (position in 0 until pageSize) {
            if (position == currentPosition) {
                indicatorRect.apply {
                    top = 0f
                    // The pill fills the full measured height, which equals one circle diameter,
                    // with corners rounded by the dot radius.
                    bottom = viewHeight.toFloat()
                    left = currentX.toFloat()
                    right = left + activeDotSize * 2
                }
                canvas.drawRoundRect(
                    indicatorRect,
                    dotRadius.toFloat(),
                    dotRadius.toFloat(),
                    selectedPaint
                )
                currentX += activeDotSize * 2
            } else {
                canvas.drawCircle(
                    (currentX + dotRadius).toFloat(),
                    getDrawCenterY().toFloat(),
                    dotRadius.toFloat(),
                    unselectedPaint
                )
                currentX += dotRadius * 2
            }
            currentX += dotSpacing // 每个点之间的间距
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // By operator precedence this is dotSpacing times pageSize minus one pixel, plus one
        // diameter for each page but one, plus one pill. Treating dp as px for three pages: 24 - 1
        // + 12 + 16 = 51.
        viewWidth = dotSpacing * pageSize - 1 + dotRadius * 2 * (pageSize - 1) +
                activeDotSize * 2
        viewHeight = dotRadius * 2
        var measureWith = viewWidth
        var measureHeight = viewHeight
        val modeW = MeasureSpec.getMode(widthMeasureSpec)
        val modeH = MeasureSpec.getMode(heightMeasureSpec)

        // Every branch yields the computed size, so the size the parent requests is not used in
        // any mode.
        measureWith = when (modeW) {
            MeasureSpec.AT_MOST -> {
                viewWidth
            }

            MeasureSpec.EXACTLY, MeasureSpec.UNSPECIFIED -> {
                measureWith
            }

            else -> {
                viewWidth
            }
        }
        measureHeight = when (modeH) {
            MeasureSpec.AT_MOST -> {
                viewHeight
            }

            MeasureSpec.EXACTLY, MeasureSpec.UNSPECIFIED -> {
                measureHeight
            }

            else -> {
                viewHeight
            }
        }
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(measureWith, modeW),
            MeasureSpec.makeMeasureSpec(measureHeight, modeH)
        )
    }
}
