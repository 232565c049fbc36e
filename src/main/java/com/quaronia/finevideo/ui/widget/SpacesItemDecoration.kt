package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of [space] pixels after each item but the last (to the right, or below in a vertical list). */
class SpacesItemDecoration(private var space: Int) : RecyclerView.ItemDecoration() {

    fun setSpace(space: Int) {
        this.space = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position == last) return
        val horizontal = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
            ?.orientation != RecyclerView.VERTICAL
        if (horizontal) outRect.right = space else outRect.bottom = space
    }
}
