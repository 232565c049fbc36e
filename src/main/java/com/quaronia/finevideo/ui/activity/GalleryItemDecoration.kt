/*
 * Spaces items horizontally in an AutoPollRecyclerView: every item gets 15 dp on its right, and
 * the first attached child also gets 6 dp on its left.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView
import unnamed.intDpToPxInt

class GalleryItemDecoration(private val recyclerView: AutoPollRecyclerView) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The index is the view's position among currently attached children, not its adapter
        // position.
        if (parent.indexOfChild(view) == 0) {
            outRect.left = 6.intDpToPxInt(recyclerView.context)
        }
        outRect.right = 15.intDpToPxInt(recyclerView.context)
    }
}
