package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps of a two-column staggered list: [space] below each item, [left] and [right] on the outer sides of the
 * left and right column, half of [edge] between the columns.
 */
class StaggeredItemDecoration(private val space: Int, private val left: Int, private val right: Int) :
    RecyclerView.ItemDecoration() {

    private var edge = 0

    fun setEdgeSpacing(edge: Int) {
        this.edge = edge
    }

    fun setSpacing(edge: Int) = setEdgeSpacing(edge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (params.isFullSpan) return
        outRect.bottom = space
        if (params.spanIndex % 2 == 0) {
            outRect.left = left
            outRect.right = edge / 2
        } else {
            outRect.left = edge / 2
            outRect.right = right
        }
    }
}
