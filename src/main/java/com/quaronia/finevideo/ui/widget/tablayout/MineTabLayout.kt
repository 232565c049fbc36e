/*
 * Extends the material tab layout with a listener form of its own, which wraps each library tab in
 * this file's Tab. A second listener, added at construction, restyles the first TextView inside a
 * tab's view when that tab gains or loses the selection. The normal text size is read once, from
 * the first tab styled, and reused to restore unselected tabs. The setters for the selected size
 * and for bold restyle the current tab at once, because the listener only reacts to later changes.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * The mine page's tabs (creations, drafts, collections) over a view pager: the selected tab's text can be
 * larger and bold; each tab's text can be changed (it carries the tab's count).
 */
class MineTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    /** A tab of this layout, at [position]. */
    class Tab(private val tab: TabLayout.Tab) {
        val position: Int get() = tab.position

        fun setText(text: CharSequence?) {
            tab.text = text
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    private var selectedTextSize = 0f
    private var selectedBold = false
    private var normalTextSize = 0f

    init {
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = style(tab, true)
            override fun onTabUnselected(tab: TabLayout.Tab) = style(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Makes a new wrapper on each call, so two wrappers of the same tab are not the same
            // object.
            override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelected(Tab(tab))
            override fun onTabUnselected(tab: TabLayout.Tab) = listener.onTabUnselected(Tab(tab))
            override fun onTabReselected(tab: TabLayout.Tab) = listener.onTabReselected(Tab(tab))
        })
    }

    fun getTab(index: Int): Tab? = getTabAt(index)?.let { Tab(it) }

    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
        getTabAt(selectedTabPosition)?.let { style(it, true) }
    }

    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
        getTabAt(selectedTabPosition)?.let { style(it, true) }
    }

    /** Styles the text view of [tab] as selected or not. */
    private fun style(tab: TabLayout.Tab, selected: Boolean) {
        val label = (0 until tab.view.childCount).map { tab.view.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull() ?: return
        // The normal size is taken in pixels, which is why restoring uses COMPLEX_UNIT_PX while
        // the selected size is set in sp.
        if (normalTextSize == 0f) normalTextSize = label.textSize
        // A selected size of 0 (never set) keeps the normal size, so selection then changes only
        // the weight.
        if (selected && selectedTextSize > 0) label.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize)
        else label.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
        label.typeface = if (selected && selectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
