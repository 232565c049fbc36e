package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The photo-picking page: the crop area above folds away (the layout scrolls up) as the album list is dragged. */
class CoordinatorLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnScrollListener {
        fun onExpandChanged(isExpand: Boolean)
        fun onScrollResert()
        fun onScrollYChanged(scrollY: Int)
    }

    private var listener: OnScrollListener? = null
    private var canScroll = true

    init {
        orientation = VERTICAL
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        this.listener = listener
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
        if (canScroll) {
            scrollTo(0, 0)
            listener?.onScrollResert()
            listener?.onExpandChanged(true)
        }
    }

    /** Folds the top by the drag [dy] (up: negative), within the height of the first child. */
    fun dispatchDrag(dx: Float, dy: Float, velocityX: Int) {
        if (!canScroll) return
        val range = getChildAt(0)?.height ?: 0
        val target = (scrollY - dy.toInt()).coerceIn(0, range)
        scrollTo(0, target)
        listener?.onScrollYChanged(target)
        listener?.onExpandChanged(target < range)
    }

    fun dispatchOffset(currentScrollY: Int) {
        listener?.onScrollYChanged(scrollY)
    }
}
