package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps of a two-column video grid: [horizontal] between the columns, [vertical] below each item, [edge] on the
 * outer sides; the extra edge (set after creation) is added to the outer sides.
 */
class VideoListItemDecoration(private val horizontal: Int, private val vertical: Int, private val edge: Int) :
    RecyclerView.ItemDecoration() {

    private var extraEdge = 0

    fun setSpacing(extra: Int) {
        extraEdge = extra
    }

    fun setEdgeSpace(extra: Int) = setSpacing(extra)
    fun setExtraSpacing(extra: Int) = setSpacing(extra)
    fun setOffset(extra: Int) = setSpacing(extra)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = when (val params = view.layoutParams) {
            is StaggeredGridLayoutManager.LayoutParams -> if (params.isFullSpan) return else params.spanIndex
            is GridLayoutManager.LayoutParams -> if (params.spanSize > 1) return else params.spanIndex
            else -> return
        }
        outRect.bottom = vertical
        if (column % 2 == 0) {
            outRect.left = edge + extraEdge
            outRect.right = horizontal / 2
        } else {
            outRect.left = horizontal / 2
            outRect.right = edge + extraEdge
        }
    }
}
