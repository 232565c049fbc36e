/*
 * Backs a ViewPager with fragments and titles kept in two parallel lists. Only the current page's
 * fragment is resumed.
 */
package com.quaronia.finevideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter as AndroidxFragmentPagerAdapter

/** Pager adapter over a list of fragments added in order, each with an optional tab title. */
class FragmentPagerAdapter(fm: FragmentManager) :
    AndroidxFragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Always the same length as titles; index i in each list belongs to the same page.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Public and mutable; changing its size directly breaks the pairing that getPageTitle relies
     * on.
     */
    val titles = mutableListOf<String?>()

    fun addFragment(fragment: Fragment, title: String? = null) {
        fragments.add(fragment)
        titles.add(title)
        // Tells the pager that the count changed. Fragments already created are kept by position,
        // so only appending is handled.
        notifyDataSetChanged()
    }

    fun addPage(fragment: Fragment, title: String?) = addFragment(fragment, title)

    /**
     * Same as addPage: appends the fragment and its title.
     */
    fun xKz(fragment: Fragment, title: String?) = addFragment(fragment, title)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
