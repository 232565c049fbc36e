/*
 * Supplies the three pages of the main pager and their tab titles. createFragment and getTabTitle
 * share one position mapping of 0, 1 and anything else, so any position past 1 gives the third
 * page. If pages change, itemCount, both when blocks and the activity's icon choice must change
 * together.
 */
package com.zenriza.show.substitute.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenriza.show.substitute.page.QTXXMainFragment
import com.zenriza.show.substitute.page.QTXXMakeFragment
import com.zenriza.show.substitute.page.QTXXMineFragment

/**
 * Fragment 状态适配器 (用于 ViewPager2)
 */
class QTXXFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> QTXXMainFragment()
            1 -> QTXXMakeFragment()
            else -> QTXXMineFragment()
        }
    }

    /**
     * 获取 Tab 标题
     */
    fun getTabTitle(position: Int): String {
        return when (position) {
            0 -> "首页"
            1 -> "制作"
            else -> "我的"
        }
    }
}
