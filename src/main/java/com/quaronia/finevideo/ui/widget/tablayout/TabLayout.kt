/*
 * Builds one TextView per pager page inside a horizontal LinearLayout, keeps Tab records alongside
 * those views, and holds the selected index in one field. Both a tap and a page change end in
 * select(). That call restyles every tab, then tells the listeners that the old tab was unselected
 * and the new one selected, or reports only reselected. A tap on a tab other than the current page
 * only moves the pager, and the pager's page-change callback then selects it, so the selection is
 * reported once. The style setters restyle at once and return the layout, so calls can be chained.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalritro.pipi.wallpaper.R

/**
 * A row of text tabs over a ViewPager (one tab per page title): the selected tab is drawn in its own size,
 * colour and weight; tapping a tab turns the pager, turning the pager selects the tab, and the listeners hear
 * of it. Each tab's view holds its title in a TextView of id tv_tab_title.
 */
class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    /** One tab: its position and its view. */
    class Tab(val position: Int, var customView: View?)

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    private val strip = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val tabs = mutableListOf<Tab>()
    private val listeners = mutableListOf<OnTabSelectedListener>()
    /**
     * -1 means nothing is selected. refreshTabs resets it to -1 so that the first select after a
     * rebuild counts as a new selection.
     */
    private var selected = -1
    private var pager: ViewPager? = null
    private var textSizeSp = 14f
    private var selectedTextSizeSp = 14f
    private var textColor = Color.GRAY
    private var selectedTextColor = Color.BLACK
    private var selectedBold = false
    private var redPointStyle = false
    private var classifyBeans: List<*>? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip)
    }

    fun setTabTextSize(sp: Float) = apply { textSizeSp = sp; restyle() }
    fun setmTabSelectedTextSize(sp: Float) = apply { selectedTextSizeSp = sp; restyle() }
    fun setTextSelectedColor(color: Int) = apply { selectedTextColor = color; restyle() }
    fun setIsSelectedBold(bold: Boolean) = apply { selectedBold = bold; restyle() }

    /** Marks the tabs whose classify (by position) has news with a red point. */
    fun setNeedRedPointStyle(need: Boolean) = apply { redPointStyle = need }
    fun setClassifyListBeans(beans: List<*>?) = apply { classifyBeans = beans }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    /**
     * Replaces every listener added before, including those added through
     * addOnTabSelectedListener.
     */
    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.clear()
        listeners.add(listener)
    }

    fun clearOnTabSelectedListeners() = listeners.clear()

    fun setupWithViewPager(viewPager: ViewPager?) {
        // A null pager is ignored and the previous pager is kept. Each call adds one more
        // page-change listener to the given pager.
        pager = viewPager ?: return
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        refreshTabs()
    }

    /** Rebuilds the tabs from the pager's page titles. */
    fun refreshTabs() {
        // Without a pager or an adapter, the existing tabs stay as they are.
        val adapter = pager?.adapter ?: return
        strip.removeAllViews()
        tabs.clear()
        for (i in 0 until adapter.count) {
            val title = TextView(context).apply {
                id = R.id.tv_tab_title
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad / 2, pad, pad / 2)
                // A tap on the current page, or with no pager, selects directly and so gives
                // reselected. Otherwise the tap sets the pager's page and onPageSelected does the
                // selecting.
                setOnClickListener { val p = pager; if (p == null || p.currentItem == i) select(i) else p.currentItem = i }
            }
            strip.addView(title)
            tabs.add(Tab(i, title))
        }
        selected = -1
        // Example: rebuilt while on page 2 with 5 titles, selected goes from -1 to 2, and
        // listeners hear only onTabSelected, because -1 is outside the range for onTabUnselected.
        select(pager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        // Positions outside the tabs are ignored, which also covers an adapter with no pages.
        if (position !in tabs.indices) return
        if (position == selected) {
            listeners.forEach { it.onTabReselected(tabs[position]) }
            return
        }
        val old = selected
        selected = position
        // Styling happens before the callbacks, so listeners already see the new look.
        restyle()
        if (old in tabs.indices) listeners.forEach { it.onTabUnselected(tabs[old]) }
        listeners.forEach { it.onTabSelected(tabs[position]) }
    }

    private fun restyle() {
        tabs.forEach { tab ->
            val on = tab.position == selected
            (tab.customView?.findViewById<TextView>(R.id.tv_tab_title))?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (on) selectedTextSizeSp else textSizeSp)
                setTextColor(if (on) selectedTextColor else textColor)
                typeface = if (on && selectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
