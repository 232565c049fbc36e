/*
 * Sets left insets for plan items: the first attached child of recyclerView gets 16 dp, every
 * other child 10.5 dp, converted using the activity.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.floatDpToPxInt
import unnamed.intDpToPxInt

class VipSubscribePlanItemDecoration(
    private val recyclerView: RecyclerView,
    private val activity: VipActivity
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call sets all four offsets to zero, so right, top and bottom stay 0.
        super.getItemOffsets(outRect, view, parent, state)
        if (recyclerView.indexOfChild(view) != 0) {
            outRect.left = 10.5f.floatDpToPxInt(activity)
        } else {
            outRect.left = 16.intDpToPxInt(activity)
        }
    }
}
