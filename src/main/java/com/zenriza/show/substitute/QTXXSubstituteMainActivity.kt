/*
 * Hosts the main screen: a three-page ViewPager2 with swiping turned off, moved only through a
 * TabLayout whose tabs use a custom icon-and-label layout. TabLayoutMediator builds each tab from
 * the adapter's titles and sets its starting colour and icon. After that, the selection listener
 * recolours labels and toggles the icons' selected state as tabs change. SubstituteAdUtils is
 * called when the page is created, on each new tab selection, and before a back press, which it
 * may consume.
 */
package com.zenriza.show.substitute

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.substitute.base.BaseSubstituteVBActivity
import com.zenriza.show.substitute.R
import com.zenriza.show.substitute.adapter.QTXXFragmentStateAdapter
import com.zenriza.show.substitute.databinding.QtxxActivityMainBinding
import com.zenriza.show.substitute.vm.QTXXMainVM

/**
 * 主页面Activity
 */
@Route(path = "/substitute/SubstituteQuTuXiuXiuMainPage")
class QTXXSubstituteMainActivity : BaseSubstituteVBActivity<QtxxActivityMainBinding, QTXXMainVM>() {

    /**
     * ViewPager2适配器
     */
    private val fragmentAdapter by lazy {
        // Built lazily with the activity's fragment manager and lifecycle, so the pages are owned
        // and restored by this activity.
        QTXXFragmentStateAdapter(supportFragmentManager, lifecycle)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置状态栏
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.white)
            .transparentStatusBar()
            .init()
        
        // 设置ViewPager2适配器
        binding.viewPager.apply {
            // 禁止滑动
            isUserInputEnabled = false
            adapter = fragmentAdapter
            // With three items this is 2, so every page stays attached and is not rebuilt on a tab
            // switch.
            offscreenPageLimit = fragmentAdapter.itemCount - 1
        }
        
        // 使用 TabLayoutMediator 自动同步 ViewPager2 和 TabLayout
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            tab.text = fragmentAdapter.getTabTitle(position)
            // autoRefresh and smoothScroll are false above, so tabs are built once at attach and
            // page changes jump without animation.
            tab.setCustomView(R.layout.qtxx_main_tab_item)
            
            // 设置自定义视图的初始状态
            tab.customView?.apply {
                findViewById<TextView>(R.id.tv_tab_name)?.apply {
                    text = fragmentAdapter.getTabTitle(position)
                    // Only position 0 starts in the selected colour; later changes go through
                    // styleSelectedTab and styleUnselectedTab, which use the same two colours.
                    setTextColor(Color.parseColor(if (position == 0) "#1A1A1A" else "#959596"))
                }
                
                // Position 0 gets the main selector and every other position, including 1, gets
                // the mine selector; each selector picks its image from the view's selected state.
                val iconRes = if (position == 0) R.drawable.qtxx_selector_tab_main else R.drawable.qtxx_selector_tab_mine
                
                findViewById<ImageView>(R.id.iv_tab_icon).apply {
                    setImageDrawable(AppCompatResources.getDrawable(this@QTXXSubstituteMainActivity, iconRes))
                }
            }
        }.attach()

        // TabLayout 选中监听器
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { styleSelectedTab(it) }
                // Runs on each new selection, not when the current tab is tapped again.
                SubstituteAdUtils.Companion.onTabSwitch(this@QTXXSubstituteMainActivity)
            }
            
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { styleUnselectedTab(it) }
            }
            
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })

        SubstituteAdUtils.Companion.onMainPageCreated(this)
    }

    /**
     * 样式化选中的 Tab
     */
    private fun styleSelectedTab(tab: TabLayout.Tab) {
        tab.customView?.apply {
            findViewById<TextView>(R.id.tv_tab_name).apply {
                setTextColor(Color.parseColor("#1A1A1A"))
            }
            findViewById<ImageView>(R.id.iv_tab_icon).isSelected = true
        }
    }
    
    /**
     * 样式化未选中的 Tab
     */
    private fun styleUnselectedTab(tab: TabLayout.Tab) {
        tab.customView?.apply {
            findViewById<TextView>(R.id.tv_tab_name).apply {
                setTextColor(Color.parseColor("#959596"))
            }
            findViewById<ImageView>(R.id.iv_tab_icon).isSelected = false
        }
    }

    override fun onBackPressed() {
        // The ad helper handles back first; only when it returns false does the activity close
        // normally.
        if (!SubstituteAdUtils.Companion.interceptBackPressed(this)) {
            super.onBackPressed()
        }
    }
}
