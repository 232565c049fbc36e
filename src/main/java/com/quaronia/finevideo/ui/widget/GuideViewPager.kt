package com.quaronia.finevideo.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** A ViewPager that can peek at its next page, to show the user that the details swipe. */
class GuideViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var guide: ValueAnimator? = null

    /** Drags a third of a page to the left and back, over and over. */
    fun startGuideScroll() {
        stopGuideScroll()
        if (!beginFakeDrag()) return
        var last = 0f
        guide = ValueAnimator.ofFloat(0f, -width / 3f).apply {
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val value = it.animatedValue as Float
                if (isFakeDragging) fakeDragBy(value - last)
                last = value
            }
            start()
        }
    }

    fun stopGuideScroll() {
        guide?.cancel()
        guide = null
        if (isFakeDragging) endFakeDrag()
    }

    /** Ends the peek and settles on the current page. */
    fun reset() {
        stopGuideScroll()
        setCurrentItem(currentItem, false)
    }

    /** Peeks once at the next page. */
    fun refresh() {
        startGuideScroll()
        guide?.repeatCount = 1
    }
}
