/*
 * Scrolls itself by posting a runnable every 16 ms, about 60 times a second, that moves the list
 * by dx and dy. startScroll begins the loop, and detaching from the window ends it.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A horizontal list that scrolls by itself, [dx]/[dy] pixels a frame, until stopped. */
class AutoPollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var dx = 0
    private var dy = 0
    /**
     * Guards the loop: startScroll returns early while this is set, so repeated calls queue no
     * second runnable.
     */
    private var running = false
    private val poll = object : Runnable {
        override fun run() {
            if (!running) return
            scrollBy(dx, dy)
            postDelayed(this, 16)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    /**
     * Each frame reads these values, so new values apply on the next tick; dx 2 gives roughly 120
     * pixels a second.
     */
    fun setScroll(dx: Int, dy: Int) {
        this.dx = dx
        this.dy = dy
    }

    fun startScroll() {
        if (running) return
        running = true
        postDelayed(poll, 16)
    }

    override fun onDetachedFromWindow() {
        running = false
        removeCallbacks(poll)
        super.onDetachedFromWindow()
    }
}
