package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The album grid under the photo crop area: while the crop area is not fully folded away ([isExpand]), vertical
 * drags go to the parent through [onCoordinatorListener], and a tap is handed over as a tap at that point.
 */
class CoordinatorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    interface OnCoordinatorListener {
        fun onDragUpdate(dx: Float, dy: Float, velocityX: Int)
        fun onParentScroll(currentScrollY: Int)
        fun onTapAt(x: Int, y: Int)
    }

    var onCoordinatorListener: OnCoordinatorListener? = null
    var maxParentScrollRange = 0
    var isExpand = true
    var currentParenScrollY = 0
    private var lastY = 0f
    private var moved = false

    fun resetScroll() {
        currentParenScrollY = 0
        scrollToPosition(0)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val listener = onCoordinatorListener ?: return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = e.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = e.rawY - lastY
                lastY = e.rawY
                moved = true
                val parentCanMove = currentParenScrollY in 0..maxParentScrollRange
                if (isExpand && parentCanMove && !canScrollVertically(-1)) {
                    listener.onDragUpdate(0f, dy, 0)
                    listener.onParentScroll(currentParenScrollY)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> if (!moved) listener.onTapAt(e.rawX.toInt(), e.rawY.toInt())
        }
        return super.onTouchEvent(e)
    }
}
