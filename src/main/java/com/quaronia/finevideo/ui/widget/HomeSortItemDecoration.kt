package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of a horizontal row: [spacing] between items, [first] before the first and [last] after the last. */
class HomeSortItemDecoration(private val spacing: Int, private val first: Int, private val last: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) first else spacing
        if (position == count - 1) outRect.right = last
    }
}
