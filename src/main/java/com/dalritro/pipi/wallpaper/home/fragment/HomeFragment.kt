/*
 * Shows a home screen of category pages. The presenter loads categories for the current function
 * scene. showCategories then builds one HomeItemFragment per category, hands the list to the
 * ViewPager2 adapter and attaches the TabLayoutMediator that builds custom tab views. Tab
 * selection, pager scrolling and the category popup all steer the same pager. A sticky EventBus
 * message can ask for a category by code: it applies at once if categories are loaded, otherwise
 * it waits in pendingCategoryMessage for the next showCategories. The mediator created in initView
 * must exist before showCategories attaches it. Tapping the no-network view detaches the mediator
 * and reloads.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.GenericEvent
import unnamed.HeaderPresenter
import unnamed.HomeView
import unnamed.OnSelectListener
import unnamed.SceneStrings
import unnamed.StringDecoder

class HomeFragment : BaseFragment(), HomeView {
    companion object {
        /**
         * 已点击的 tab 索引
         */
        private var pendingCategoryIndex = 0

        /**
         * 设置待激活的 tab 索引
         *
         * @param index 传入 tab 索引，保存到全局静态变量，供外部引用。
         * @return 无返回值。返回 Unit 类型，表示方法执行完成。
         */
        fun setIndex(index: Int) {
            pendingCategoryIndex = index
        }

        /**
         * 获取已点击的tab索引
         *
         * @return 读取静态变量 pendingCategoryIndex 并返回。返回值为 Int，表示当前选中位置索引。
         */
        fun getIndex(): Int {
            return pendingCategoryIndex
        }

        /**
         * 判断是否为第一项索引
         *
         * @return 比较 getIndex() 结果是否等于0，返回布尔值（Boolean）表示是否为第一项索引。
         */
        fun isFirstIndex(): Boolean {
            // Also true before any tab has been selected, since the shared index starts at 0.
            return getIndex() == 0
        }
    }

    /**
     * The presenter gets this fragment as its HomeView, which is how showCategories and
     * showNoNetLayout get called back.
     */
    private val presenter by lazy { HeaderPresenter(this) }

    private val adapter by lazy { ViewPagerFragmentAdapter(this) }

    private var tabMediator: TabLayoutMediator? = null

    private val pageFragments = mutableListOf<Fragment>()

    /**
     * Starts at -1 so the first settled page always counts as a change. Example: after
     * showCategories sets 0, swiping to page 2 makes the scroll callback see 2 != 0, release
     * resources and store 2.
     */
    private var currentPageIndex: Int = -1

    /**
     * Changed only in onHiddenChanged, so until the fragment is shown again after being hidden,
     * the pager and showCategories paths skip loadCurrentPage.
     */
    private var isShown: Boolean = false

    private var functionScene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * Stays -1 until setTabPosition is called, and onReleaseResources compares it with
     * MainFragment.getTabPosition().
     */
    private var tabPosition = -1

    private val categories = ArrayList<CategoryBean>()

    /**
     * Holds the latest category request that could not be applied yet; showCategories reads it to
     * choose its start page.
     */
    private var pendingCategoryMessage: SelectHomeListCategoryMessage? = null

    private var selectedCategory: CategoryBean? = null

    /**
     * 按当前功能场景调用 presenter 加载分类。
     */
    private fun applyScenePrompt() {
        // UNKNOWN and any other scene fall back to the video face change string.
        presenter.loadCategories(
            when (functionScene) {
                FunctionScene.VIDEO_FACE_CHANGE -> SceneStrings.videoFaceChange()
                FunctionScene.IMG_FACE_CHANGE -> SceneStrings.imageFaceChange()
                FunctionScene.MIX_VIDEO_IMG -> SceneStrings.mixVideoImage()
                else -> SceneStrings.videoFaceChange()
            }
        )
    }

    /**
     * 对 ViewPager 当前页的 HomeItemFragment 调用 onReleaseResources。
     */
    private fun loadCurrentPage() {
        try {
            // Returns quietly once the fragment has no view.
            val viewPager = view?.findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome) ?: return
            // Guards against a current item past the adapter's count, for example before the page
            // list is filled.
            if (viewPager.currentItem >= adapter.itemCount) return
            // Only HomeItemFragment pages are handled; any other type ends the call.
            val fragment =
                adapter.createFragment(viewPager.currentItem) as? HomeItemFragment
                    ?: return
            fragment.onReleaseResources()
        } catch (e: Exception) {
            // Failures are printed and swallowed, so a page error never reaches the caller.
            e.printStackTrace()
        }
    }

    /**
     * 根据选中状态设置 tab 的背景。
     *
     * @param tab 目标 tab
     * @param selected 是否选中
     */
    private fun updateTabBackground(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs the mediator left without a custom view keep their default look.
        val customView = tab.customView ?: return
        if (selected) {
            customView.setBackgroundResource(com.dalritro.pipi.wallpaper.R.drawable.bg_4768ff_fb53aa_c39)
        } else {
            customView.setBackgroundResource(com.dalritro.pipi.wallpaper.R.drawable.bg_transparent_c39_26ffffff_s2)
        }
    }

    /**
     * 获取当前页面对应的 BaseFragment 实例
     *
     * @return BaseFragment?
     */
    private fun getCurrentFragment(): BaseFragment? {
        return try {
            // Uses the tab bar's selected position, not the pager's current item. With no
            // selection the position is -1, the list access throws, and the catch returns null.
            val tabPosition = requireView().findViewById<MinAbleTabLayout>(com.dalritro.pipi.wallpaper.R.id.tbHome)
                .selectedTabPosition
            if (tabPosition >= pageFragments.size) return null
            val fragment = pageFragments[tabPosition]
            if (fragment is BaseFragment) fragment else null
        } catch (_: Exception) {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onPreInit.
        EventBus.getDefault().unregister(this)
    }

    /**
     *显示隐藏的回调
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            isShown = false
        } else {
            isShown = true
            loadCurrentPage()
        }
    }

    /**
     * 切换到消息中指定分类的页面
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // Removing the sticky copy stops the same request from being delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(message)
        Tag.log(StringDecoder.decode(""))
        pendingCategoryMessage = message
        // Example: codes [a, b, c] and a message for b give index 1. With no categories loaded yet
        // the result is -1, and the message stays pending for showCategories.
        val targetIndex = categories.indexOfFirst { it.categoryCode == message.categoryCode }
        if (targetIndex != -1) {
            // Posted to run after the current layout pass; clearing the pending message afterwards
            // keeps showCategories from applying it a second time.
            view?.findViewById<ViewGroup>(com.dalritro.pipi.wallpaper.R.id.vpHome)?.post {
                requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).setCurrentItem(targetIndex, false)
                pendingCategoryMessage = null
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.layout_fragment_home
    }

    /**
     * 初始化 ViewPager 与 TabLayoutMediator。
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).setAdapter(adapter)
        // Keeps up to two pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).setOffscreenPageLimit(2)
        // Created here but attached only in showCategories, after the adapter has pages.
        tabMediator = TabLayoutMediator(
            requireView().findViewById<MinAbleTabLayout>(com.dalritro.pipi.wallpaper.R.id.tbHome),
            requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome)
        ) { tab, position ->
            if (position >= categories.size || this.context == null) return@TabLayoutMediator
            // Inflated without a parent; a position with no category or a detached fragment gets
            // no custom view at all.
            val customView = LayoutInflater.from(this.context).inflate(com.dalritro.pipi.wallpaper.R.layout.tab_item_home_category, null)
            if (customView != null) {
                val item = categories[position]
                customView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTabItem)?.text = item.categoryName
                // The position is stored as the view tag, and onTabSelected reads it back to find
                // the category.
                customView.setTag(position)
                // Only the first tab gets the hot icon.
                if (position == 0) {
                    customView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivPrefix)?.visibility = View.VISIBLE
                    customView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivPrefix)?.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_home_tab_hot)
                }
            }
            tab.customView = customView
            // Position 0 starts highlighted to match the pager's first page.
            updateTabBackground(tab, position == 0)
        }
    }

    /**
     * 设置分类弹窗、tab 选中与翻页的监听。
     */
    override fun initData() {
        super.initData()
        // Choosing a row in the popup selects the tab at that position, and the mediator then
        // moves the pager.
        view?.findViewById<CategoryPopLayout>(com.dalritro.pipi.wallpaper.R.id.categoryPopLayout)?.onSelectListener =
            object : OnSelectListener {
                override fun onSelect(position: Int) {
                    requireView().findViewById<MinAbleTabLayout>(com.dalritro.pipi.wallpaper.R.id.tbHome).selectTab(
                        requireView().findViewById<MinAbleTabLayout>(com.dalritro.pipi.wallpaper.R.id.tbHome).getTabAt(position)
                    )
                }
            }
        requireView().findViewById<MinAbleTabLayout>(com.dalritro.pipi.wallpaper.R.id.tbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            /**
             * 选中回调
             *
             * @param tab TabLayout
             */
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Tabs built without a custom view are ignored entirely.
                if (tab.customView == null) return

                try {
                    val tabView = tab.customView
                    // A missing or non-Int tag throws, and the empty catch leaves selectedCategory
                    // as it was.
                    val position = tabView?.getTag() as Int
                    selectedCategory = if (position < categories.size) categories[position] else null
                } catch (_: Exception) {

                }
                // Forwards to the current child page only when this home is MainFragment's current
                // tab.
                onReleaseResources()
                updateTabBackground(tab, true)

                // Saves the position in the shared companion index that the popup reads.
                setIndex(tab.position)
                onPostInit()
            }

            /**
             * 取消选中回调
             *
             * @param tab TabLayout
             */
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabBackground(tab, false)
            }

            /**
             * 重复选择回调
             *
             * @param tab TabLayout
             */
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Runs on every scroll state change but acts only once the current item differs
                // from the last recorded page.
                if (requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).currentItem != currentPageIndex) {
                    if (isShown) loadCurrentPage()
                    currentPageIndex = requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).currentItem
                }
            }
        })

        // A debounced tap on the no-network view detaches the mediator so the next showCategories
        // can attach it again.
        ClickUtils.applySingleDebouncing(requireView().findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.clNoNetRoot)) {
            tabMediator?.detach()
            lazyInit()
        }
    }

    /**
     * 注册 EventBus，并把页面列表交给 adapter。
     */
    override fun onPreInit() {
        super.onPreInit()
        // Sticky messages posted earlier are delivered as soon as this registration happens.
        EventBus.getDefault().register(this)
        // The adapter gets the same list that showCategories later fills.
        adapter.setFragments(pageFragments)
    }

    /**
     * 设置监听器方法。
     *
     * @return 不返回任何值。
     */
    override fun initListener() {
        super.initListener()
        // Opens the popup with the last selected tab index preselected.
        requireView().findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.imgHomeMore).setOnClickListener {
            requireView().findViewById<CategoryPopLayout>(com.dalritro.pipi.wallpaper.R.id.categoryPopLayout)
                .selectPosition(pendingCategoryIndex).show()
        }
    }

    /**
     * 延后加载
     *
     */
    override fun lazyInit() {
        super.lazyInit()
        // Starts the category load for the current scene.
        applyScenePrompt()
    }

    /**
     * 后初始化方法
     *
     */
    override fun onPostInit() {

        getCurrentFragment()?.logClassName()
    }

    override fun showCategories(categoryList: ArrayList<CategoryBean>) {
        // Hides the retry layout once data has arrived.
        view?.findViewById<ViewGroup>(com.dalritro.pipi.wallpaper.R.id.clNoNetRoot)?.visibility = View.GONE
        categories.clear()
        categories.addAll(categoryList)
        // An empty list leaves the previous selectedCategory in place.
        if (categoryList.isNotEmpty()) selectedCategory = categoryList[0]
        view?.findViewById<CategoryPopLayout>(com.dalritro.pipi.wallpaper.R.id.categoryPopLayout)?.setTabs(categoryList)
        // Pages are appended to pageFragments, and only the first page gets the header.
        categoryList.forEachIndexed { index, categoryBean ->
            pageFragments.add(
                HomeItemFragment().withCategory(categoryBean).withScene(functionScene).withHeader(index == 0)
            )
        }
        // The adapter is updated before the mediator attaches, so tabs are built from the filled
        // category list.
        adapter.setFragments(pageFragments).notifyDataSetChanged()
        tabMediator?.attach()
        // Posted so the page switch runs after the adapter change. A pending message picks its
        // matching page, otherwise page 0 is shown. currentPageIndex is updated so the scroll
        // callback does not treat this as a new page.
        requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).post {
            val pendingMessage = pendingCategoryMessage
            if (pendingMessage != null) {
                val targetIndex = categoryList.indexOfFirst { it.categoryCode == pendingMessage.categoryCode }
                if (targetIndex != -1) {
                    requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).setCurrentItem(targetIndex, false)
                    currentPageIndex = targetIndex
                }
            } else {
                requireView().findViewById<ViewPager2>(com.dalritro.pipi.wallpaper.R.id.vpHome).setCurrentItem(0, false)
                currentPageIndex = 0
            }
            // Releases the current page's resources only while the fragment is shown.
            if (isShown) loadCurrentPage()
        }
    }

    override fun showNoNetLayout(selectedIndex: Int) {
        // Shows the retry layout whose tap reloads the categories.
        view?.findViewById<ViewGroup>(com.dalritro.pipi.wallpaper.R.id.clNoNetRoot)?.visibility = View.VISIBLE

    }

    /**
     * Returns this so setup calls can be chained.
     */
    fun setTabPosition(tabPosition: Int): HomeFragment {
        this.tabPosition = tabPosition
        return this
    }

    /**
     * 获取功能场景
     *
     * @return 当前首页的功能场景
     */
    fun getFunctionScene(): FunctionScene {
        return functionScene
    }

    /**
     * 设置功能场景
     *
     * @param functionScene 用来确认当前首页属于不同的样式填充
     */
    fun setFunctionScene(functionScene: FunctionScene): HomeFragment {
        // Must be set before lazyInit, because applyScenePrompt and each new HomeItemFragment read
        // it.
        this.functionScene = functionScene
        return this
    }

    /**
     * 获取本页所在的 tab 位置
     */
    fun getTabPosition(): Int {
        return tabPosition
    }

    /**
     * 获取当前选中的分类
     */
    fun getSelectedCategory(): CategoryBean? {
        return selectedCategory
    }

    /**
     * 设置当前选中的分类
     */
    fun setSelectedCategory(selectedCategory: CategoryBean?) {
        this.selectedCategory = selectedCategory
    }

    /**
     * 本页为主页当前选中的 tab 时，转发给当前子页面。
     */
    override fun onReleaseResources() {
        // Acts only when MainFragment's current tab equals the position given through
        // setTabPosition.
        if (tabPosition == MainFragment.getTabPosition()) getCurrentFragment()?.onReleaseResources()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Subscribes to GenericEvent on the main thread; the empty body means each delivery has no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenericEvent) {

    }

    fun refresh() {
    }
}
