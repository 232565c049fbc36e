/*
 * Serves a ViewPager2 from a fragment list that is set after construction; the page count follows
 * the list size.
 */
package com.brimelor.wallpaper.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A ViewPager2 adapter over a given list of fragments. */
class ViewPagerFragmentAdapter : FragmentStateAdapter {
    private var fragments: List<Fragment> = emptyList()

    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)

    /**
     * Returns the adapter for chaining; the default empty list gives no pages.
     */
    fun setFragments(fragments: List<Fragment>): ViewPagerFragmentAdapter {
        this.fragments = fragments
        return this
    }

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
