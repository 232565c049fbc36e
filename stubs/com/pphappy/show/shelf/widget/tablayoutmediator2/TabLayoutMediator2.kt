// Stand-in for TabLayoutMediator2 (com.pphappy.show.shelf.widget.tablayoutmediator2), a private library that links
// a TabLayout to sections of one RecyclerView. Only the members the app calls.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Makes [count] tabs, each set up by [tabConfigurator], which gives the list's view types that make up that tab's
 * section. Picking a tab scrolls the list to the section's first item (smoothly when [anim]); scrolling the list
 * picks the tab of the first item in view. [configFill] is the tabs' gravity.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val count: Int,
    private val configFill: Int = TabLayout.GRAVITY_FILL,
    private val anim: Boolean = true,
    private val tabConfigurator: (TabLayout.Tab, Int) -> IntArray
) {
    private val sections = ArrayList<IntArray>()
    private var selectingFromList = false

    fun requestInit() {
        tabLayout.tabGravity = configFill
        tabLayout.removeAllTabs()
        sections.clear()
        for (i in 0 until count) {
            val tab = tabLayout.newTab()
            sections.add(tabConfigurator(tab, i))
            tabLayout.addTab(tab, false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!selectingFromList) scrollToSection(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) = scrollToSection(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                val adapter = view.adapter ?: return
                val first = manager.findFirstVisibleItemPosition()
                if (first < 0 || first >= adapter.itemCount) return
                val type = adapter.getItemViewType(first)
                val index = sections.indexOfFirst { type in it }
                if (index < 0 || index == tabLayout.selectedTabPosition) return
                selectingFromList = true
                tabLayout.selectTab(tabLayout.getTabAt(index))
                selectingFromList = false
            }
        })
    }

    private fun scrollToSection(index: Int) {
        val adapter = recyclerView.adapter ?: return
        val types = sections.getOrNull(index) ?: return
        val position = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        if (anim) recyclerView.smoothScrollToPosition(position) else recyclerView.scrollToPosition(position)
    }
}
