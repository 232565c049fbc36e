package com.zenriza.show.nature.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenriza.show.nature.page.QTXXFilterFragment
import com.zenriza.show.nature.page.QTXXMainFragment
import com.zenriza.show.nature.page.QTXXMakeFragment
import com.zenriza.show.nature.page.QTXXMineFragment
import unnamed.ConfigKitBridge
import unnamed.StringDecoder

/**
 * The nature main screen's pages: browse, make, then the filter page when the config enables it, and mine last.
 */
class QTXXFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val filterEnabled = ConfigKitBridge.isFilterEnabled()

    override fun getItemCount(): Int = if (filterEnabled) 4 else 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> QTXXMainFragment()
        1 -> QTXXMakeFragment()
        2 -> if (filterEnabled) QTXXFilterFragment() else QTXXMineFragment()
        else -> QTXXMineFragment()
    }

    fun getTitle(position: Int): String = when (position) {
        0 -> StringDecoder.decode("")
        1 -> StringDecoder.decode("")
        2 -> if (filterEnabled) StringDecoder.decode("") else StringDecoder.decode("")
        else -> StringDecoder.decode("")
    }
}
