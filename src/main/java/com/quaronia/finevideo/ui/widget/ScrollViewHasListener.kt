/*
 * Reports each scroll of a nested scroll view to one optional listener as the new vertical offset.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** A scroll view that tells its listener how far it has scrolled. */
class ScrollViewHasListener @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollChanged(scrollHeight: Int)
    }

    var scrollListener: OnScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the new top offset t is passed on; horizontal and previous offsets are dropped.
        scrollListener?.onScrollChanged(t)
    }
}
