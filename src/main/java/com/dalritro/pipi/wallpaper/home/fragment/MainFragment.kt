/*
 * Hosts a two-page ViewPager whose pages and tabs are built lazily: lazyInit creates a video-scene
 * and an image-scene HomeFragment, passes them to the adapter and attaches the TabLayoutMediator,
 * which inflates a custom view for each tab. The tab listener restyles those views and records the
 * selected index in companion state shared by every instance. It also forwards onPostInit and
 * onReleaseResources to the selected page. The VIP badge follows UserManager.isVip() in initView
 * and on each DevicesLoginMessage from EventBus. initView must run before lazyInit, because
 * initTabFragments reads the mediator that initView creates.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity

import kotlinx.android.synthetic.main.layout_fragment_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.Disposable
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipDialogHelper

/**
 * 首页页签容器，包含视频换脸与图片换脸两个页签
 */
class MainFragment : BaseFragment() {

    /**
     * 页签标题
     */
    private val tabTitles = arrayListOf(StringDecoder.decode(""), StringDecoder.decode(""))

    /**
     * Assigned in initView; reading isAttached before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediator: TabLayoutMediator
    /**
     * List index equals tab position; stays empty until initTabFragments runs.
     */
    private val fragments = mutableListOf<Fragment>()

    lateinit var adapter: ViewPagerFragmentAdapter

    /**
     * Held in the companion, so it outlives any single MainFragment instance within the process.
     */
    companion object {
        /**
         * 当前显示页签位置
         */
        private var tabPosition = 0

        /**
         * 当前tab页签位置
         */
        fun getTabPosition() = tabPosition

        /**
         * 设置当前页签
         */
        fun setTabPosition(position: Int) {
            tabPosition = position
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main
    }

    private var localMedia : LocalMedia ?= null

    override fun onPreInit() {
        super.onPreInit()
        // Paired with unregister in onDestroy; without it, onVipStateChange never fires.
        EventBus.getDefault().register(this)
        adapter = ViewPagerFragmentAdapter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread is needed because the handler changes imgGrantVip's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(message: DevicesLoginMessage) {
        if (UserManager.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        super.initView()
        vpHome.adapter = adapter
        // With only two pages, a limit of 2 keeps both pages alive while switching.
        vpHome.offscreenPageLimit = 2
        mediator = TabLayoutMediator(tbHome, vpHome) { tab: TabLayout.Tab, i: Int ->

            val mContext = this.context ?: return@TabLayoutMediator
            // Positions without a title keep the default tab view; the listeners skip tabs whose
            // customView is null.
            if (i >= tabTitles.size) {
                return@TabLayoutMediator
            }
            val tabItemView = LayoutInflater.from(mContext).inflate(R.layout.tab_item_main, null)
            val tvTabItem = tabItemView.findViewById<TextView>(R.id.tvTabItem)
            val viewSelected = tabItemView.findViewById<View>(R.id.viewSel)
            tvTabItem.text = tabTitles[i]
            tabItemView.tag = i
            tab.customView = tabItemView
            // Assumes tab 0 starts selected; the 20f white and 16f styles must match those in the
            // listeners.
            if (i == 0) {
                viewSelected.visibility = View.VISIBLE
                tvTabItem.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

                tvTabItem.textSize = 20f
            } else {
                viewSelected.visibility = View.GONE
                tvTabItem.setTextColor(Color.parseColor(StringDecoder.decode("")))
                tvTabItem.textSize = 16f
            }

        }

        if (UserManager.isVip()) {
            imgGrantVip.visibility = View.GONE
        } else {
            imgGrantVip.visibility = View.VISIBLE
        }

        ImageLoader.with(this)
            .circleCrop()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(imgGrantVip)
    }

    override fun initListener() {
        super.initListener()
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    setTabPosition(tab.position)
                    with(tab.customView) {
                        this?.apply {
                            findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvTabItem).setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white
                                )
                            )

                            findViewById<TextView>(R.id.tvTabItem).textSize = 20f
                        }
                    }
                    // Both calls resolve the page via tbHome.selectedTabPosition, which is the
                    // newly selected tab; onReleaseResources is also gated by
                    // MainActivity.currentTabIndex.
                    onPostInit()
                    onReleaseResources()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView != null) {
                    with(tab.customView) {
                        this?.apply {
                            findViewById<View>(R.id.viewSel).visibility = View.GONE
                            findViewById<TextView>(R.id.tvTabItem).setTextColor(
                                Color.parseColor(
                                    StringDecoder.decode("")
                                )
                            )

                            findViewById<TextView>(R.id.tvTabItem).textSize = 16f
                        }
                    }

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Retries setup; after the mediator is attached, initTabFragments returns early, so
        // repeated taps add no pages.
        clNoNetRoot.setOnClickListener {
            lazyInit()
        }
        imgGrantVip.setOnClickListener {
            showVipDialog()
        }
    }

    /**
     * 展示会员制度框
     */
    private fun showVipDialog() {
        VipDialogHelper.show(
            requireActivity(),
            VipViewCommon.Params(grantScene = VipViewCommon.GrantScene.HOME_ENTRY),
            object : Disposable {}
        )
    }

    /**
     * 获取当前展示Fragment
     */
    private fun getCurrentFragment(): BaseFragment? {
        // Returns null if anything fails. Before lazyInit the list is empty, so position 0 >= size
        // 0 returns null. A position of -1 passes the check, then throws and is caught, giving
        // null.
        return try {
            val tabIndex = tbHome.selectedTabPosition
            if (tabIndex >= fragments.size) {
                return null
            }
            val currentVF = fragments[tabIndex]
            // Entries that are not BaseFragment give null, so callers skip them.
            if (currentVF is BaseFragment) {
                currentVF
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun lazyInit() {
        super.lazyInit()
        initTabFragments()
    }

    private fun initTabFragments() {
        // Makes setup run once; without it, each retry would append two more pages.
        if (mediator.isAttached) return
        fragments.apply {
            add(HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setTabPosition(0))
            add(HomeFragment().setFunctionScene(FunctionScene.IMG_FACE_CHANGE).setTabPosition(1))
        }
        // The pages are given to the adapter before attach so that the mediator builds its tabs
        // from a filled adapter.
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()
        mediator.attach()
    }

    override fun onPostInit() {
        getCurrentFragment()?.onPostInit()
    }

    /**
     * 释放子页面资源
     */
    override fun onReleaseResources() {
        // Releases the page's resources only while MainActivity's current tab index is 0.
        if (MainActivity.currentTabIndex != 0) {
            return
        }
        getCurrentFragment()?.onReleaseResources()
    }

    /**
     * 选中首页标签
     */
    fun selectFirstTab() {
        // Jumps without animation. The following fragments[0] needs lazyInit to have filled the
        // list; on an empty list it throws.
        vpHome.setCurrentItem(0, false)
        (fragments[0] as? HomeFragment)?.apply {
            // As built in initTabFragments, page 0 is the video scene, so refresh runs.
            if (this.getFunctionScene() == FunctionScene.VIDEO_FACE_CHANGE) {
                refresh()
            }
        }
    }

    fun selectTabByScene(scene: FunctionScene) {
        // Gives -1 when no page has the scene, including before lazyInit; the current page then
        // stays unchanged.
        val index = fragments.indexOfFirst {
            (it as? HomeFragment)?.getFunctionScene() == scene
        }

        if (index >= 0) {
            vpHome.setCurrentItem(index, false)
        }
    }
}
