package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A pager that can show the user, once, that its pages scroll: it drags itself a little and back. */
class GuideScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    fun startGuideScroll() {
        if (beginFakeDrag()) {
            fakeDragBy(-width / 4f)
            endFakeDrag()
        }
    }

    fun stopGuideScroll() {
        if (isFakeDragging) endFakeDrag()
        setCurrentItem(currentItem, true)
    }
}
