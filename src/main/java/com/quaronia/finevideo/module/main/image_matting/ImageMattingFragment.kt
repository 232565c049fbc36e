/*
 * Shows a row of tabs above a view pager, with one list page for each named tab item that the
 * fragment's view model publishes. initView wires up the clicks, pull-to-refresh and observers.
 * Each tab list the view model emits rebuilds the pager adapter and then restyles the tabs.
 * Selected-index emissions and the tab-list dialog both move the TabLayout, and its listener moves
 * the pager and writes the index back into the view model. Pull-to-refresh reloads only the page
 * at the stored selected index. An upgrade button is shown or hidden based on app config and
 * subscription state.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingBinding
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.AppConfig
import unnamed.StringDecoder
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.hasText
import unnamed.intDpToPxInt

class ImageMattingFragment : BaseVBFragment<FragmentImageMattingBinding, ImageMattingVM>(),
    View.OnClickListener, TabListDialog.TabSelectListener {
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Built on first access, so requireContext runs only once the fragment is attached. This
     * fragment is passed as the listener, so a pick made in the dialog comes back through
     * onTabSelected2.
     */
    val tabListDialog by lazy {
        TabListDialog(
            requireContext(),
            this
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        observeMainVM()
        // Initial visibility: hidden when config hides the button or the user is already VIP. The
        // subscription check below can override this.
        binding.lavUpdateVip.isVisible = !(AppConfig.isUpdateVipHidden() || VipManager.isVip())
        binding.lavUpdateVip.setOnClickListener(this)
        binding.ivBtnMine.setOnClickListener(this)
        binding.ivMoreTabList.setOnClickListener(this)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        // The refresh spinner is not stopped here; stopping it needs a separate call to
        // finishRefreshing.
        binding.refreshLayout.setOnRefreshListener {
            refreshCurrentFragment()
        }
        // Every emission discards the old adapter and rebuilds all pages and tabs, then clears the
        // view model's loaded flag.
        viewModel.tabsLiveData.observe(this) {
            setupPages(it)
            viewModel.loaded = false
        }

        // getTabAt returns null for an index at or beyond the current tab count, so an index that
        // arrives before the tabs exist is dropped.
        viewModel.selectedIndexLiveData.observe(this) {
            binding.tabLayout.getTabAt(it)?.let { tab ->
                binding.tabLayout.selectTab(tab)
            }
        }
        // Without a new-user subscription the button stays hidden. Otherwise it follows the VIP
        // flag: when the flag is true the animation is played and the button is hidden.
        if (!VipManager.isNewUserSubscribed()) {
            binding.lavUpdateVip.isVisible = false
        } else {
            VipManager.getVipLiveData().observe(this) {
                if (it) {
                    binding.lavUpdateVip.playAnimation()
                }
                binding.lavUpdateVip.isVisible = !it
            }
        }

        VideoEffectTracker.trackExposure(
            StringDecoder.decode(
                "", ""
            )
        )
    }

    /**
     * Returns quietly while no adapter exists. Otherwise the page at the view model's selected
     * index is cast to the list fragment type and asked to reload.
     */
    fun refreshCurrentFragment() {
        val current =
            pagerAdapter?.getItem(viewModel.selectedIndex) ?: return
        (current as ImageMattingListFragment).reloadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                VipActivity.launcher.start(
                    requireActivity(),
                    StringDecoder.decode("", ""),
                    1009,
                    initCheck = ""
                )
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode(
                            "", ""
                        ),
                        it
                    )
                }
                VideoEffectTracker.trackClick(
                    StringDecoder.decode("", "")
                )

            }

            R.id.iv_more_tab_list -> {
                tabListDialog.showTabs(binding.spaceTabLine, viewModel.tabNames, viewModel.selectedIndex)
                VideoEffectTracker.trackClick(
                    StringDecoder.decode(
                        "", ""
                    )
                )
            }

            binding.ivBtnMine.id -> {
                val intent = Intent()
                // MineActivity is opened only while the fragment is attached to an activity; when
                // it is detached the click does nothing.
                activity?.also { activity ->
                    intent.setClass(activity, MineActivity::class.java)
                    activity.startActivity(intent)
                }
            }
        }

    }

    fun setupTabs() {
        // Must run after the adapter is set, because setupWithViewPager creates one tab per
        // adapter page. Clearing the listeners removes the pager-sync listener it adds, so only
        // the listener registered below switches pages when a tab is selected.
        binding.tabLayout.setupWithViewPager(binding.vpVideoList)
        binding.tabLayout.clearOnTabSelectedListeners()

        // Each tab gets a custom pill view whose look matches its current state: a gradient
        // background and bold text when selected, a solid background and normal text otherwise.
        for (position in 0 until binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(position)?.apply {
                val customTabItemBinding =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_template_tab, null) as BLTextView
                customTabItemBinding.text = text
                customTabItemBinding.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                customTabItemBinding.background = if (this.isSelected) {
                    DrawableCreator.Builder().apply {
                        setGradientAngle(0)

                        setGradientColor(
                            Color.parseColor(
                                StringDecoder.decode(
                                    "", ""
                                )
                            ), Color.parseColor(
                                StringDecoder.decode(
                                    "", ""
                                )
                            )
                        )
                        // A radius far larger than the 28dp height makes the ends fully rounded.
                        setCornersRadius(1000.0f)
                    }.build()
                } else {
                    DrawableCreator.Builder().apply {
                        setSolidColor(
                            Color.parseColor(
                                StringDecoder.decode("", "")
                            )
                        )
                        setCornersRadius(1000.0f)
                    }.build()
                }
                customView = customTabItemBinding

                // Inflating with a null parent leaves layoutParams null until the tab adds the
                // custom view. That is why the height is set after the assignment, through safe
                // calls.
                customView?.layoutParams?.height = intDpToPxInt(
                    28,
                    requireContext()
                )
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // A null tab sends the pager to page 0. Otherwise the index is stored and the tab text
            // reported before the restyle. The early return only skips the restyle, for tabs
            // without a custom view.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.vpVideoList.currentItem = tab?.position ?: 0
                tab?.let {
                    viewModel.selectedIndex = it.position
                    viewModel.reportTabClick(it.text.toString())
                    if (it.customView == null) return
                    val customTabItemBinding =
                        it.customView as BLTextView
                    customTabItemBinding.background = DrawableCreator.Builder().apply {
                        setGradientAngle(0)

                        setGradientColor(
                            Color.parseColor(
                                StringDecoder.decode(
                                    "", ""
                                )
                            ), Color.parseColor(
                                StringDecoder.decode(
                                    "", ""
                                )
                            )
                        )
                        setCornersRadius(1000.0f)
                    }.build()
                    customTabItemBinding.setTypeface(null, Typeface.BOLD)
                }
            }

            // Reverts the pill to the solid background and normal weight. Tabs without a custom
            // view are left untouched.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.also {
                    if (it.customView == null) return
                    val customTabItemBinding =
                        it.customView as BLTextView
                    customTabItemBinding.background = DrawableCreator.Builder().apply {

                        setSolidColor(
                            Color.parseColor(
                                StringDecoder.decode("", "")
                            )
                        )
                        setCornersRadius(1000f)
                    }.build()
                    customTabItemBinding.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun setupPages(mutableList: List<ImageMattingTabItem>) {
        // Keeps every other page alive; for example, 5 items keep 4 pages off screen, so switching
        // tabs does not recreate them.
        binding.vpVideoList.offscreenPageLimit = mutableList.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        // Items whose name has no text get no page. The page still receives the item's position in
        // the full list.
        mutableList.forEachIndexed { index, item ->
            if (item.name.hasText()) {
                pagerAdapter?.addFragment(
                    ImageMattingListFragment.newInstance(
                        item.id,
                        item.name,
                        index,

                        ),
                    item.name,
                )
            }

        }
        binding.vpVideoList.adapter = pagerAdapter
        setupTabs()

    }


    /**
     * 弹窗中选中tab后，切换到对应的tab
     */
    override fun onTabSelected2(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMattingBinding =
        FragmentImageMattingBinding.inflate(inflater)

    companion object {
        // Attaches an empty argument bundle, so arguments is non-null from creation.
        fun newInstance(): ImageMattingFragment =
            ImageMattingFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun finishRefreshing() {
        // Ends the pull-to-refresh spinner. Nothing on the refresh path in this class calls it.
        binding.refreshLayout.finishRefresh()
    }

    fun observeMainVM() {
        // Observes the activity-scoped MainVM with this fragment as lifecycle owner. Matching
        // events are handed to the view model, whose selected-index emission then moves the tab.
        getActivityViewModel(MainVM::class.java).eventLiveData.observe(this) {
            // 只处理类型为14的消息
            if (it.type != 14) return@observe
            viewModel.updateSelectedIndex(it)
        }
    }

}
