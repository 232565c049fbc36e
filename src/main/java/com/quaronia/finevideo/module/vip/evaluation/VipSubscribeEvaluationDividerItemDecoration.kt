/*
 * Draws a filled bar in dividerColor under each review row, inset 16 dp inside the list's padding
 * on both sides. getItemOffsets reserves dividerHeight pixels below every item, the last one too.
 * onDraw paints bars only below attached children, skipping the last one.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.intDpToPxInt

/**
 *  vip 评论 分割线 decoration
 */
class VipSubscribeEvaluationDividerItemDecoration(val dividerHeight: Int /* px */, val dividerColor: Int) :
    RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint()

    init {
        dividerPaint.color = dividerColor
        dividerPaint.style = Paint.Style.FILL
    }

    /**
     * Every item, the last included, gets the bottom gap, so the list ends with empty space where
     * no bar is drawn.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 设置底部偏移，为分割线留出空间
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Both ends are inset by padding plus 16 dp, so the bar is narrower than the rows.
        val left = parent.paddingLeft + intDpToPxInt(16, parent.context)
        val right = parent.width - parent.paddingRight - intDpToPxInt(16, parent.context)

        val childCount = parent.childCount
        // With 5 attached children, bars are drawn under indexes 0 to 3 only.
        for (i in 0 until childCount - 1) { // 不绘制最后一个 item 的分割线
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // For a child bottom of 300 px, no margin and dividerHeight 2, the bar fills 300 to
            // 302 px, inside the reserved offset.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight
            // 创建分割线矩形并绘制
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }


}
