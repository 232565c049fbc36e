/*
 * MainActivity hosts a bottom TabLayout bound to a ViewPager2 whose pages are the fragments held
 * by TabBeanRepository's tab beans. initView collects those fragments and registers with EventBus.
 * initListener builds the pager from them, has TabLayoutMediator inflate each tab's custom view
 * with its TabBean as the tag, and restyles tabs on selection changes while telling HomeFragment
 * and MineFragment whether they are shown. EventBus messages switch pages, either by fragment
 * class name or by a fixed index. Companion flags record created, started and current-tab state
 * for other code to read.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ImgShowSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.base.vip.PayManager
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventTracker
import unnamed.HairChangeConfig
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.StringDecoder
import unnamed.SwitchFragmentEvent
import unnamed.TabBean
import unnamed.TabBeanRepository
import unnamed.UserManager
import unnamed.WindowFocusHelper
import unnamed.click

class MainActivity : BaseActivity() {


    /**
     * Set on every tab selection from the tab's title text; a missing TextView yields the string
     * "null", because toString() on a null value returns that text.
     */
    private var currentTabName: String? = null
    /**
     * Looks up the fragment at currentTabIndex; any exception, such as an index past the end of
     * the tab list, is caught and only printed.
     */
    private fun notifyCurrentFragmentVisible() {
        try {
            val tabBean = getTabBeanList()[currentTabIndex]
            tabBean.fragment?.let { notifyFragmentVisible(it) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The repository picks the index from the list; getTabAt returns null for an out-of-range
     * index, so nothing is selected then.
     */
    private fun selectCurrentTab() {
        val selectedIndex = TabBeanRepository.getSelectedIndex(getTabBeanList())
        Tag.log(value = StringDecoder.decode("") + selectedIndex)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(selectedIndex)?.select()
    }

    /**
     * Filled once by addFragmentsToList in tab-bean order, skipping beans without a fragment; its
     * positions match the tab beans only when every bean has one. It must be filled before
     * initListener builds the adapter from it.
     */
    private val fragmentList = mutableListOf<Fragment>()
    private val popHelper = MainPopHelper(this)

    /**
     * Runs on every onStart; only the event description varies, depending on whether Alipay is
     * installed.
     */
    private fun reportPayStatus() {
        val isInstallAlipay = PayManager.isAliPayInstalled()
        EventTracker.report(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                eventId = StringDecoder.decode(""),
                eventCode = StringDecoder.decode(""),
                currentPage = StringDecoder.decode(""),
                eventName = StringDecoder.decode(""),
                eventDesc = when {
                    isInstallAlipay -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                },
            )
        )
    }

    /**
     * The JVM getter of this property would otherwise be named getTabBeanList and clash with the
     * private function of that name below. The lazy block runs on first access only, so every
     * caller shares the same beans and fragment instances.
     */
    @get:JvmName("lazyTabBeanList")
    private val tabBeanList by lazy {
        TabBeanRepository.getTabBeans()
    }

    private fun notifyFragmentVisible(fragment: Fragment) {
        if (fragment is BaseFragment) {
            fragment.onReleaseResources()
        }
    }

    private fun getTabBeanList() = tabBeanList

    /**
     * Returns the live mutable list itself, not a copy.
     */
    fun getFragmentList() = fragmentList

    /**
     * super is not called; the pop helper decides what back does, so back alone does not finish
     * this activity here.
     */
    override fun onBackPressed() {
        popHelper.showPop(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.log(value = StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(f: SwitchFragmentEvent) {
        // 根据 Fragment 类名获取 Class 名称
        val targetClassName = f.className // 目标 Fragment 的类名
        // Stays -1 when no tab fragment's runtime class name matches exactly; then nothing
        // happens.
        var targetPosition = -1
        // 遍历 TabBean 列表
        for (i in getTabBeanList().indices) {
            val tabBean = getTabBeanList()[i]
            // 获取 Fragment 的 Class 名称
            val fragmentClassName = tabBean.fragment?.let { it::class.java.name }

            // 如果找到目标 Fragment，设置目标位置
            if (fragmentClassName != null && targetClassName == fragmentClassName) {
                targetPosition = i
                break
            }
        }
        // 检查目标位置是否有效
        if (targetPosition >= 0) {
            // Jumps without animation; TabLayoutMediator then selects the matching tab from the
            // page change. For example, a MainFragment at index 2 moves the pager to 2, and that
            // fragment then gets selectTabByScene with the event's scene.
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(targetPosition, false)
            when (val tabFragment = getTabBeanList()[targetPosition].fragment) {
                is MainFragment -> tabFragment.selectTabByScene(f.scene)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Cleared again in onStop.
        MainActivity.isStarted = true
        notifyCurrentFragmentVisible()
        reportPayStatus()
        // The safe cast yields null when no tab is selected or the tag is not a TabBean, which
        // skips the HomeFragment call.
        val tabBean =
            findViewById<TabLayout>(R.id.tabLayout)
                .getTabAt(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
                ?.customView
                ?.tag as? TabBean
        if (tabBean?.fragment is HomeFragment) {
            (tabBean.fragment as HomeFragment).onHiddenChanged(
                false
            )
        }
    }

    override fun onStop() {
        super.onStop()
        MainActivity.isStarted = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Only gaining focus is handled; losing focus does nothing.
        if (hasFocus) {
            WindowFocusHelper.handleFocus(this@MainActivity)
        }
    }

    fun scheduleMainTabSelection() {
        // Posting delays the selection until queued view work on the tab layout has run.
        findViewById<TabLayout>(R.id.tabLayout).post {
            selectMainFragmentTab(this)
        }
    }

    override fun initView() {
        // Read through isRunning in the companion object.
        isCreated = true
        addFragmentsToList()
        EventBus.getDefault().register(this)
    }

    private fun addFragmentsToList() {
        for (tabBean in getTabBeanList()) {
            tabBean.fragment?.let { getFragmentList().add(it) }
        }
    }

    override fun initData() {
        super.initData()
        // VIP users go straight to the media picker. Others have the hint image hidden if it is
        // showing, and then get the hair-change detail screen.
        findViewById<View>(R.id.vChangeHair).click {
            if (UserManager.isVip()) {
                openMediaPicker()
            } else {
                if (findViewById<ImageView>(R.id.imgChangeHairHint).visibility == View.VISIBLE) {
                    findViewById<ImageView>(R.id.imgChangeHairHint).visibility = View.GONE
                }
                HairChangeDetailAct.launch(this@MainActivity, PageTag(StringDecoder.decode("")))
            }
        }
    }

    override fun initListener() {
        // Shown for non-VIP users, or when HairChangeConfig.currentHair equals a decoded constant.
        findViewById<LinearLayout>(R.id.llChangeHair).visibility =
            if (!UserManager.isVip() || HairChangeConfig.currentHair == StringDecoder.decode("")) View.VISIBLE else View.GONE
        findViewById<ViewPager2>(R.id.viewPager).adapter =
            ViewPagerFragmentAdapter(this).setFragments(fragmentList)
        // Swiping is off, so pages change only through tabs or code.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        // Keeps up to 10 pages on each side alive, so tab fragments are kept rather than recreated
        // when switching.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 10
        val mediator = TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.viewPager)
        ) { tab, position ->
            bindTabView(this, tab, position)
        }
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are ignored; the cast below needs the TabBean tag
                // that bindTabView sets.
                if (tab.customView == null) {
                    return
                }
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tab.position, false)
                MainActivity.currentTabIndex = tab.position

                val tabBean = tab.customView?.tag as TabBean
                val fragment=tabBean.fragment
                fragment?.let {
                    // Every BaseFragment gets onPostInit on each selection, not only the first,
                    // and then notifyFragmentVisible.
                    fragment!!.takeIf { it is BaseFragment }?.let{
                        (it as BaseFragment).onPostInit()
                    }
                    notifyFragmentVisible( fragment)
                }


                //更新页面名称
                val titleTextView = tab.customView?.findViewById<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.main_tv_item_name)
                currentTabName = (titleTextView?.text).toString()


                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                    ?.setImageResource(tabBean.selectedIcon)
                // VIP users get a decoded colour for the selected title; others get white. The
                // title is bolded either way.
                val selectColor = if (UserManager.isVip()){
                    Color.parseColor(StringDecoder.decode(""))
                }else {
                    Color.WHITE
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(selectColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface         = Typeface.defaultFromStyle(Typeface.BOLD)
                if (tabBean.fragment is HomeFragment || tabBean.fragment is MineFragment) {
                    tabBean.fragment?.onHiddenChanged(
                        false
                    )
                }
            }

            // The cast throws if the tab lacks a custom view or a TabBean tag, so every tab must
            // come through bindTabView.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabBean = tab.customView?.tag as TabBean

                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                    ?.setImageResource(tabBean.normalIcon)
                // The unselected colour is decoded for both cases, with a different constant for
                // VIP users.
                val normalColor = if (UserManager.isVip()){
                    Color.parseColor(StringDecoder.decode(""))
                }else{
                    Color.parseColor(StringDecoder.decode(""))
                }
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(normalColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                if (tabBean.fragment is HomeFragment || tabBean.fragment is MineFragment) {
                    tabBean.fragment?.onHiddenChanged(
                        true
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 不处理
            }
        })

        // attach creates one tab per page and calls bindTabView for each position.
        mediator.attach()
        // If tab 0 is already selected, select() only reaches onTabReselected, which does nothing,
        // so the styling in onTabSelected is not re-run.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
        // Runs after the current layout pass, so the repository's chosen tab overrides the tab-0
        // selection above.
        findViewById<ViewPager2>(R.id.viewPager).post {
            postSelectCurrentTab(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Finishes every activity above MainActivity but keeps this one. The posted event is then
        // handled by the SwitchFragmentEvent handler, which brings MainFragment forward.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(SwitchFragmentEvent(MainFragment::class.java.name))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ImgShowSwitchMessage) {
        // Assumes page 1 is where categories are listed; the category id is then forwarded in a
        // new message.
        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1,false)
        EventBus.getDefault().post(SelectHomeListCategoryMessage(message.categoryId))
    }

    override fun getLayoutId() = R.layout.activity_main

    /**
     * Process-wide state shared by every instance; currentTabIndex is written only in
     * onTabSelected.
     */
    companion object {
        var isCreated = false
        var currentTabIndex = 0
        var isStarted = false

        /**
         * Also true before any tab has been selected, since the index starts at 0.
         */
        fun isFirstTabSelected() = currentTabIndex == 0

        fun isRunning() = isCreated

        /**
         * The builder defaults to an explicit intent for this activity; callers can pass their own
         * builder to add extras or flags.
         */
        fun start(
            context: Context,
            intentBuilder: () -> Intent = { Intent(context, MainActivity::class.java) }
        ) {
            context.startActivity(intentBuilder())
        }

        private fun postSelectCurrentTab(activity: MainActivity) {
            activity.selectCurrentTab()
        }

        /**
         * indexOfFirst returns -1 when no tab holds a MainFragment, and then nothing is selected.
         * Otherwise that tab is selected and MainFragment is reset to its first inner tab.
         */
        private fun selectMainFragmentTab(activity: MainActivity) {
            val mainIndex = activity.getTabBeanList().indexOfFirst { it.fragment is MainFragment }
            if (mainIndex < 0) return
            activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(mainIndex)?.select()
            (activity.getTabBeanList()[mainIndex].fragment as? MainFragment)?.selectFirstTab()
        }

        /**
         * position indexes the tab-bean list, so the pager and the bean list must have the same
         * size. The TabBean stored as the tag is what the selection listener and onStart read
         * back.
         */
        private fun bindTabView(activity: MainActivity, tab: TabLayout.Tab, position: Int) {
            val tabBean = activity.getTabBeanList()[position]
            val customView = LayoutInflater.from(activity)
                .inflate(R.layout.main_tab_item, null)
            val icon = customView.findViewById<ImageView>(R.id.main_iv_item_icon)
            val title = customView.findViewById<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.main_tv_item_name)
            icon.setImageResource(tabBean.normalIcon)
            title.text = tabBean.title
            customView.tag = tabBean
            tab.customView = customView
            // Both branches give the same result: only position 0 counts as selected.
            val tabSelected = if (UserManager.isVip()) {
                if (position == 0) {
                    true
                } else {
                    false
                }

            } else {
                if (position == 0) {
                    true
                } else {
                    false
                }
            }
            // 非 VIP 状态下才根据选中状态切换字体粗细
            val color = if (UserManager.isVip()) {
                if (tabSelected) {
                    Color.parseColor(StringDecoder.decode(""))
                } else {
                    Color.parseColor(StringDecoder.decode(""))
                }
            } else {
                if (tabSelected) {
                    title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    Color.WHITE
                } else {
                    title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    Color.parseColor(StringDecoder.decode(""))
                }
            }

            title.setTextColor(color)
        }
    }

    /**
     * A picked item is passed as a parcelable extra to a decoded ARouter route; cancelling does
     * nothing.
     */
    private fun openMediaPicker() {
        MediaPicker.pick(this, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withParcelable(StringDecoder.decode(""), media)
                    .navigation()
            }
            override fun cancel() { }
        })
    }
}
