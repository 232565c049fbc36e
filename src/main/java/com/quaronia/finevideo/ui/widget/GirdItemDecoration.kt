package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a grid of [spanCount] columns: outer [left]/[right] edges, [top] above the first row, [spacing] between cells. */
class GirdItemDecoration(
    private val left: Int,
    private val spacing: Int,
    private val top: Int,
    private val right: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        outRect.left = if (column == 0) left else spacing / 2
        outRect.right = if (column == spanCount - 1) right else spacing / 2
        outRect.top = if (position < spanCount) top else spacing
    }
}
