// Stand-in for BRV (liangjingkanji): com.drake.brv.DefaultDecoration (spacing only, no drawable).
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/** Spacing between the items of a list or grid; includeVisible adds it at the outer edges too. */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    var includeVisible = false
    private var size = 1

    /** The divider's thickness, in px (or in dp when [dp]). */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    /**
     * Only item offsets are set here: there is no onDraw, so the gaps stay blank where BRV's
     * DefaultDecoration paints a divider, and a StaggeredGridLayoutManager, which is neither
     * branch below, gets no spacing.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            val span = manager.spanCount
            val column = position % span
            val row = position / span
            val lastRow = (count - 1) / span
            if (orientation != DividerOrientation.HORIZONTAL) {
                if (includeVisible) {
                    outRect.left = size - column * size / span
                    outRect.right = (column + 1) * size / span
                } else {
                    outRect.left = column * size / span
                    outRect.right = size - (column + 1) * size / span
                }
            }
            if (orientation != DividerOrientation.VERTICAL) {
                if (includeVisible && row == 0) outRect.top = size
                if (includeVisible || row < lastRow) outRect.bottom = size
            }
        } else if (manager is LinearLayoutManager) {
            val vertical = manager.orientation == RecyclerView.VERTICAL
            val start = if (includeVisible && position == 0) size else 0
            val end = if (includeVisible || position < count - 1) size else 0
            if (vertical) outRect.set(0, start, 0, end) else outRect.set(start, 0, end, 0)
        }
    }
}
