/*
 * Hosts a tabbed main screen: a ViewPager2 fed by the fragment state adapter, linked to a
 * TabLayout whose tabs use a custom layout with a title and a selector icon. The mediator builds
 * each tab once, on attach. After that, the selection listener restyles tabs through tabSelect and
 * tabUnselect, which flip the icon's selected state and reset the text colour, and it asks the ad
 * helper to show a tab ad. Back presses go to the ad helper before the page may close. Every step
 * in initView reads binding views, so it depends on the binding already being inflated.
 */
package com.zenriza.show.nature.page

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaronia.nature.helper.NatureAdHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zenriza.show.R
import com.zenriza.show.databinding.QtxxActivityMainBinding
import com.zenriza.show.nature.adapter.QTXXFragmentStateAdapter
import com.zenriza.show.nature.vm.QTXXMainVM
import unnamed.ConfigKitBridge
import unnamed.StringDecoder

/**
 * Registers this activity under the router path, so other code can open it by path instead of by
 * class.
 */
@Route(path = "/nature/NatureNice1410156QutuxiuxiuMainPage")
class Nice1410156QutuxiuxiuMainActivity : BaseNatureActivity<QtxxActivityMainBinding, QTXXMainVM>() {

    /**
     * Lazy, so the adapter is first built in initView, when supportFragmentManager and lifecycle
     * are ready for it.
     */
    private val fragmentStateAdapter: QTXXFragmentStateAdapter by lazy {
        QTXXFragmentStateAdapter(supportFragmentManager, lifecycle)
    }

    override fun onBackPressed() {
        // 广告助手处理了返回键时不再关闭页面
        if (NatureAdHelper.tryShowBackAd(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置ViewPager2
        binding.viewPager.apply {
            // Swiping is turned off, so pages change only when a tab is tapped.
            isUserInputEnabled = false
            adapter = fragmentStateAdapter
            // Keeps every other page alive off-screen; with 3 items the limit is 2, so no page is
            // rebuilt when the user switches tabs.
            offscreenPageLimit = fragmentStateAdapter.itemCount - 1
        }

        // 设置TabLayout
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = fragmentStateAdapter.getTitle(position)
            tab.setCustomView(R.layout.qtxx_main_tab_item)
            tab.customView?.let { view ->
                view.findViewById<TextView>(R.id.tv_tab_name)?.let { tvTabName ->
                    tvTabName.text = fragmentStateAdapter.getTitle(position)
                    tvTabName.setTextColor(Color.parseColor(StringDecoder.decode(if (position == 0) "" else "")))
                }

                // Position 2 shows the filter icon only while the config flag allows filters,
                // otherwise the mine icon; any later position also gets the mine icon. For
                // example, with filters off, positions 2 and 3 both show the mine icon.
                val iconId = when (position) {
                    0 -> R.drawable.qtxx_selector_tab_main
                    1 -> R.drawable.qtxx_selector_tab_make
                    2 -> if (ConfigKitBridge.isFilterEnabled()) R.drawable.qtxx_selector_tab_filter else R.drawable.qtxx_selector_tab_mine
                    else -> R.drawable.qtxx_selector_tab_mine
                }
                // The selector drawable resolves its look from the icon's isSelected state, which
                // tabSelect and tabUnselect toggle.
                view.findViewById<ImageView>(R.id.iv_tab_icon).apply {
                    setImageDrawable(AppCompatResources.getDrawable(this@Nice1410156QutuxiuxiuMainActivity, iconId))
                }
            }
        }.attach()

        // 设置Tab切换
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { tabSelect(it) }
                NatureAdHelper.showTabAd(this@Nice1410156QutuxiuxiuMainActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { tabUnselect(it) }
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // 加载广告
        NatureAdHelper.loadAd(this)
    }

    /**
     * Works only on tabs that have a custom view; a tab without one is left as it is.
     */
    fun tabSelect(tab: TabLayout.Tab) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor(StringDecoder.decode("")))
            view.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = true
        }
    }

    fun tabUnselect(tab: TabLayout.Tab) {
        tab.customView?.let { view ->
            view.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor(StringDecoder.decode("")))
            view.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = false
        }
    }
}
