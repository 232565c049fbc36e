/*
 * Hosts a two-level tab screen: a parent TabLayout switches between a play-way section and a photo
 * studio section, and a child TabLayout bound to one shared ViewPager shows the list pages of the
 * active section. The view model sends each section's tab list through LiveData, and each arrival
 * builds a new pager adapter, installs it and rebuilds the child tabs. Switching parents later
 * reuses the cached adapter, or asks the view model to load one if none exists yet. selectedTab
 * holds the current parent index and decides what pull-to-refresh reloads. A VIP badge follows app
 * config and VIP state, and clicking it opens the VIP screen and records tracking events.
 */
package com.quaronia.finevideo.module.main.template

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.vm.TemplateVM
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppConfig
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.intDpToPxInt

class TemplateFragment : BaseVBFragment<FragmentTemplateBinding, TemplateVM>(), View.OnClickListener {

    /**
     * Index of the active parent tab. onTabSelected writes it, and the refresh listener and
     * selectTabs read it.
     */
    private var selectedTab = TAB_PLAYWAY
    /**
     * Stays null until that section's first tab list arrives; showTabAdapter uses the null check
     * to choose between reuse and loading.
     */
    private var playwayAdapter: FragmentPagerAdapter? = null
    private var photoStudioAdapter: FragmentPagerAdapter? = null
    private val disposables = CompositeDisposable()

    /**
     * Observers are attached before loadPlaywayTabs is called, so the play-way list reaches
     * setupPlaywayTabs. The photo studio section loads only on its first switch.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Hidden when the free unlock is on or the user is already VIP; later changes arrive
        // through updateVipBadge.
        binding.lavUpdateVip.visibility =
            if (AppConfig.isFreeUnlocked() || VipManager.isVip()) View.GONE else View.VISIBLE
        binding.lavUpdateVip.setOnClickListener(this)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        // Refresh reloads only the visible section. The spinner stops in setupPlaywayTabs or
        // setupPhotoStudioTabs when the new list arrives.
        binding.refreshLayout.setOnRefreshListener {
            when (selectedTab) {
                TAB_PLAYWAY -> viewModel.refreshPlayway(true)
                TAB_PHOTO_STUDIO -> viewModel.refreshPhotoStudio(true)
            }
        }
        setupParentTabs()
        viewModel.playwayLiveData.observe(this, ::setupPlaywayTabs)
        viewModel.photoStudioLiveData.observe(this, ::setupPhotoStudioTabs)
        viewModel.selectedTabLiveData.observe(this, ::selectTabs)
        VipManager.getVipLiveData().observe(this, ::updateVipBadge)
        viewModel.loadPlaywayTabs()
    }

    /**
     * Adds the two parent tabs at fixed positions with play-way selected, then sizes them:
     * play-way is 80dp wide, photo studio is 103dp, and both are 34dp high.
     */
    private fun setupParentTabs() {
        binding.parentTabLayout.addTab(binding.parentTabLayout.newTab(), TAB_PLAYWAY, true)
        binding.parentTabLayout.addTab(binding.parentTabLayout.newTab(), TAB_PHOTO_STUDIO, false)
        repeat(binding.parentTabLayout.tabCount) { parentIndex ->
            val tab = binding.parentTabLayout.getTabAt(parentIndex) ?: return@repeat
            tab.view.layoutParams.width = if (tab.position == TAB_PLAYWAY) {
                80.intDpToPxInt(requireContext())
            } else {
                103.intDpToPxInt(requireContext())
            }
            tab.view.layoutParams.height = 34.intDpToPxInt(requireContext())
            // Walks the tab's child views. Image children are stretched to the tab size with
            // bounds adjusted, and text children wrap their width with an 11dp top padding.
            repeat(tab.view.childCount) { index ->
                if (tab.view.getChildAt(index) is AppCompatImageView) {
                    (tab.view.getChildAt(index) as AppCompatImageView).layoutParams.width = tab.view.layoutParams.width
                    (tab.view.getChildAt(index) as AppCompatImageView).layoutParams.height =
                        tab.view.layoutParams.height
                    (tab.view.getChildAt(index) as AppCompatImageView).adjustViewBounds = true
                }
                if (tab.view.getChildAt(index) is AppCompatTextView) {
                    (tab.view.getChildAt(index) as AppCompatTextView).layoutParams.width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    (tab.view.getChildAt(index) as AppCompatTextView).layoutParams.height =
                        tab.view.layoutParams.height
                    if (parentIndex == 1) {
                        tab.text = LABEL_PHOTO_STUDIO
                    }
                    (tab.view.getChildAt(index) as AppCompatTextView).setPadding(
                        0,
                        11.intDpToPxInt(requireContext()),
                        0,
                        0
                    )
                }
                // Gives play-way its selected icon and photo studio its label. This runs inside
                // the child loop, once for each child view.
                if (parentIndex == TAB_PLAYWAY) {
                    tab.setIcon(ResourceUtils.getDrawable(R.mipmap.ic_fragment_template_ai_playway_tab_selected))
                } else {
                    tab.text = LABEL_PHOTO_STUDIO
                }
            }
        }
        // A selected parent tab shows only its icon; an unselected one drops the icon and shows
        // text. Selection also swaps the pager content through showTabAdapter.
        binding.parentTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to play-way.
                selectedTab = tab?.position ?: TAB_PLAYWAY
                showTabAdapter(selectedTab)
                tab?.let {
                    trackTitle(
                        if (tab.position == TAB_PLAYWAY) StringDecoder.decode("", "")
                        else StringDecoder.decode("", "")
                    )
                    tab.text = ""
                    tab.setIcon(
                        ResourceUtils.getDrawable(
                            if (tab.position == TAB_PLAYWAY) {
                                R.mipmap.ic_fragment_template_ai_playway_tab_selected
                            } else {
                                R.mipmap.ic_fragment_template_ai_photo_studio_tab_selected
                            }
                        )
                    )
                }
                // Reported whether or not the tab is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    tab.icon = null
                    tab.text = if (tab.position == TAB_PLAYWAY) StringDecoder.decode("", "")
                    else StringDecoder.decode("", "")
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Only the VIP badge id is handled here; the auto-track call at the end runs for every click.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                VipActivity.start(
                    requireActivity(),
                    null,
                    1009,
                    initCheck = StringDecoder.decode("", "")
                )
                // The click event is sent only when getTrackInfo returns non-null; the page event
                // is always sent.
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), it)
                }
                VideoEffectTracker.trackPage(StringDecoder.decode("", ""))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Replaces any cached play-way adapter with a new one. The page limit of list size minus one
     * keeps every page alive; for example, 5 items give a limit of 4.
     */
    private fun setupPlaywayTabs(list: List<FaceIcon>) {
        binding.refreshLayout.finishRefresh()
        binding.vpVideoList.offscreenPageLimit = list.size - 1
        playwayAdapter = FragmentPagerAdapter(childFragmentManager)
        list.forEach {
            // Items whose name fails the non-empty check get no page and no child tab, so the page
            // count can be lower than the list size.
            if (!StringUtils2.isNotEmpty(it.name)) return@forEach
            playwayAdapter?.addFragment(
                TemplateListFragment.newInstance(it.actionType, it.id),
                it.name
            )
        }
        binding.vpVideoList.adapter = playwayAdapter
        setupChildTabs()
    }

    /**
     * Same flow as setupPlaywayTabs, but each page is built from the item's id and name.
     */
    private fun setupPhotoStudioTabs(list: List<PhotoStudioTabItem>) {
        binding.refreshLayout.finishRefresh()
        binding.vpVideoList.offscreenPageLimit = list.size - 1
        photoStudioAdapter = FragmentPagerAdapter(childFragmentManager)
        list.forEach {
            if (!StringUtils2.isNotEmpty(it.name)) return@forEach
            photoStudioAdapter?.addFragment(
                PhotoShowListFragment.newInstance(it.id, it.name),
                it.name
            )
        }
        binding.vpVideoList.adapter = photoStudioAdapter
        setupChildTabs()
    }

    /**
     * setupWithViewPager recreates the child tabs from the adapter titles.
     * clearOnTabSelectedListeners then removes every listener, including the pager-sync one
     * setupWithViewPager added. That is why onTabSelected below calls setCurrentItem itself, and
     * it also keeps listeners from stacking across rebuilds.
     */
    private fun setupChildTabs() {
        binding.childTabLayout.setupWithViewPager(binding.vpVideoList)
        binding.childTabLayout.clearOnTabSelectedListeners()
        repeat(binding.childTabLayout.tabCount) { index ->
            val tab = binding.childTabLayout.getTabAt(index) ?: return@repeat
            // Each tab gets an inflated pill view. A selected tab gets a gradient and bold text,
            // the others a solid fill and normal text. The 1000f radius rounds the ends fully.
            val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null) as BLTextView
            tabView.text = tab.text
            tabView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
            tabView.setBackground(
                if (tab.isSelected) {
                    DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            Color.parseColor(StringDecoder.decode("", "")),
                            Color.parseColor(StringDecoder.decode("", ""))
                        )
                        .setCornersRadius(1000f)
                        .build()
                } else {
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                        .setCornersRadius(1000f)
                        .build()
                }
            )
            // The custom view replaces the default tab content, and its height is forced to 28dp.
            tab.customView = tabView
            tab.customView?.layoutParams?.apply {
                height = 28.intDpToPxInt(requireContext())
            }
        }
        binding.childTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab moves the pager to page 0.
                binding.vpVideoList.setCurrentItem(tab?.position ?: 0)
                tab?.let {
                    trackTitle(tab.text.toString())
                    // Tabs without a custom view are only tracked, not restyled.
                    if (tab.customView == null) {
                        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                        return
                    }
                    val tabView = tab.customView as BLTextView
                    tabView.setBackground(
                        DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))
                            )
                            .setCornersRadius(1000f)
                            .build()
                    )
                    tabView.setTypeface(null, Typeface.BOLD)
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            // Reverts to the solid fill and normal weight used for unselected tabs in the initial
            // styling.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.run {
                    if (tab.customView == null) return
                    val tabView = tab.customView as BLTextView
                    tabView.setBackground(
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000f)
                            .build()
                    )
                    tabView.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Runs on every rebuild, after the listener is attached.
        viewModel.loadChildTabs()
    }

    /**
     * The pair holds the parent index and the child index. The parent is reselected only if it
     * differs from selectedTab, which fires onTabSelected and swaps adapters. A child value of -1
     * leaves the child tab alone. For example, (0, -1) while already on play-way only logs.
     */
    private fun selectTabs(position: Pair<Int, Int>) {
        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        if (selectedTab != position.first) binding.parentTabLayout.getTabAt(position.first)?.select()
        // Selects the child index among the child tabs present at this moment.
        if (position.second != -1) binding.childTabLayout.getTabAt(position.second)?.select()
    }

    /**
     * Reuses the cached adapter and rebuilds the child tabs. Otherwise it triggers a load whose
     * LiveData result installs the adapter through setupPlaywayTabs or setupPhotoStudioTabs.
     */
    private fun showTabAdapter(tab: Int) {
        when (tab) {
            TAB_PLAYWAY -> {
                if (playwayAdapter != null) {
                    binding.vpVideoList.adapter = playwayAdapter
                    setupChildTabs()
                } else {
                    viewModel.loadPlaywayTabs()
                }
            }
            TAB_PHOTO_STUDIO -> {
                if (photoStudioAdapter != null) {
                    binding.vpVideoList.adapter = photoStudioAdapter
                    setupChildTabs()
                } else {
                    viewModel.loadPhotoStudioTabs()
                }
            }
        }
    }

    /**
     * Depends only on the VIP flag; the free-unlock check from initView is not applied here. The
     * animation is cancelled before the badge is hidden.
     */
    private fun updateVipBadge(isVip: Boolean) {
        binding.lavUpdateVip.apply {
            if (isVip) {
                cancelAnimation()
            }
            visibility = if (isVip) View.GONE else View.VISIBLE
        }
    }

    /**
     * Inflates without the container, so the binding root is not attached to a parent here.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTemplateBinding =
        FragmentTemplateBinding.inflate(inflater)

    /**
     * The page event name is a decoded prefix followed by the tab title.
     */
    private fun trackTitle(title: String) {
        VideoEffectTracker.trackPage(StringDecoder.decode("", "") + title)
    }

    companion object {
        /**
         * These values match the positions passed to addTab and the first element of the pair in
         * selectTabs.
         */
        const val TAB_PLAYWAY = 0
        const val TAB_PHOTO_STUDIO = 1

        @JvmField
        val LABEL_PLAYWAY = StringDecoder.decode("", "")

        @JvmField
        val LABEL_PHOTO_STUDIO = StringDecoder.decode("", "")

        /**
         * Attaches an empty arguments bundle.
         */
        fun newInstance(): TemplateFragment {
            val args = Bundle()
            val fragment = TemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
