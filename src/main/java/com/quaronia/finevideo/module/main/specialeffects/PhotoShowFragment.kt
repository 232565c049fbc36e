/*
 * Shows photo effect categories as a TabLayout bound to a ViewPager of PhotoShowListFragment
 * pages, driven by PhotoShowVM and a SpecialEffectContainerVM shared with the parent fragment.
 * initView registers observers and then calls loadTabs; each tab list it emits rebuilds the pager
 * and the styled tab views. A pending container effect of type 2 becomes a tab selection once
 * pages exist, when the fragment becomes visible, or when the container's effect changes while
 * visible. Selections from the strip, the overflow dialog or selectedIndexLiveData all go through
 * TabLayout, whose listener syncs the pager, currentIndex, styling and tracking.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowBinding
import com.quaronia.finevideo.module.main.specialeffects.vm.PhotoShowVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.PhotoShowListFragment
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt

/**
 * 照片动态Fragment
 *
 */
class PhotoShowFragment : BaseVBFragment<FragmentPhotoShowBinding, PhotoShowVM>() {
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Set by newInstance, or else fetched in initView from the parent fragment's
     * ViewModelProvider, so both fragments share one instance.
     */
    private var containerVM: SpecialEffectContainerVM? = null
    /**
     * Views found by getViewById, keyed by id, and dropped in onDestroyView so views from a
     * destroyed hierarchy are not returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Plain field filled by newInstance; an instance created any other way keeps the empty list.
     */
    private var tabItems = emptyList<PhotoStudioTabItem>()

    override fun initView(savedInstanceState: Bundle?) {
        containerVM = containerVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        viewModel.tabs = tabItems
        binding.ivMoreTabList.setOnClickListener { showTabListDialog(it) }
        viewModel.observableTabs.observe(this) { tabs ->
            setupPhotoPages(tabs)
        }
        viewModel.selectedIndexLiveData.observe(this) { index ->
            selectTab(index)
        }
        containerVM?.tabTypeLiveData?.observe(this) { tabType ->
            refreshCurrentPhotoList(tabType)
        }
        containerVM?.selectedEffectLiveData?.observe(this) { effect ->
            onContainerStateChanged()
        }
        viewModel.loadTabs()
    }

    /**
     * Acts only on a stored effect of type 2: it is handed to the VM and then cleared so it is
     * applied once; effects of other types stay stored.
     */
    private fun dispatchPendingEvent() {
        containerVM?.selectedEffect?.let { effect ->
            if (effect.type == 2) {
                viewModel.selectTab(effect)
                containerVM?.selectedEffect = null
            }
        }
    }

    private fun setupPhotoPages(tabs: List<PhotoStudioTabItem>) {
        // Keeps every page alive, e.g. 5 tabs give a limit of 4; ViewPager raises values below 1
        // to 1.
        binding.vpPhotoList.offscreenPageLimit = tabs.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        tabs.forEach { tab ->
            if (StringUtils2.isNotBlank(tab.name)) {
                pagerAdapter?.addFragment(
                    PhotoShowListFragment.newInstance(
                        tab.id, tab.name, StringUtils2.isNotBlank(tab.classifyUrl)
                    ), tab.name
                )
            }
        }
        binding.vpPhotoList.adapter = pagerAdapter
        setupTabLayout()
        // Runs after the adapter and tab views exist so a pending selection can find its tab.
        dispatchPendingEvent()
    }

    private fun setupTabLayout() {
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are applied afterwards.
        binding.photoTabLayout.setupWithViewPager(binding.vpPhotoList)
        // This also removes the pager-syncing listener added by setupWithViewPager, so
        // onTabSelected below sets currentItem itself; it also stops listeners piling up when tabs
        // are set up again.
        binding.photoTabLayout.clearOnTabSelectedListeners()
        for (i in 0 until binding.photoTabLayout.tabCount) {
            binding.photoTabLayout.getTabAt(i)?.let { tab ->
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null) as BLTextView

                itemView.text = tab.text
                // Initial styling follows the selection setupWithViewPager made from the pager's
                // current item.
                itemView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)

                itemView.background = if (tab.isSelected) {
                    DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            android.graphics.Color.parseColor(StringDecryptor.decrypt("", "")),
                            android.graphics.Color.parseColor(StringDecryptor.decrypt("", "")),
                        ).setCornersRadius(1000f)
                        .build()
                } else {
                    DrawableCreator.Builder()
                        .setSolidColor(android.graphics.Color.parseColor(StringDecryptor.decrypt("", "")))
                        .setCornersRadius(1000f)
                        .build()
                }

                tab.customView = itemView
                // 28 dp converted to pixels; the safe call leaves the height alone if the view has
                // no layout params.
                tab.customView?.layoutParams?.height = 28.intDpToPxInt(requireContext())
            }
        }

        binding.photoTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.vpPhotoList.currentItem = tab?.position ?: 0
                // Read later by the tab list dialog and by refreshCurrentPhotoList.
                viewModel.currentIndex = tab?.position ?: 0
                tab?.let {
                    // Tracks the tab's visible text appended to a fixed event prefix.
                    trackEvent("${it.text}")

                    if (it.customView != null) {
                        (it.customView as BLTextView).apply {
                            background = DrawableCreator.Builder()
                                .setGradientAngle(0)
                                .setGradientColor(
                                    android.graphics.Color.parseColor(StringDecryptor.decrypt("", "")),
                                    android.graphics.Color.parseColor(StringDecryptor.decrypt("", "")),
                                ).setCornersRadius(1000f)
                                .build()

                            setTypeface(null, Typeface.BOLD)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.customView != null) {
                    (tab.customView as BLTextView).apply {
                        background = DrawableCreator.Builder()
                            .setSolidColor(android.graphics.Color.parseColor(StringDecryptor.decrypt("", "")))
                            .setCornersRadius(1000f)
                            .build()
                        setTypeface(null, Typeface.NORMAL)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Only hits are cached; returns null when the view isn't created yet or the id isn't found.
     */
    override fun getViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    private fun onContainerStateChanged() {
        // A hidden fragment skips the event; onVisible dispatches it later.
        if (!isVisible) return
        dispatchPendingEvent()
    }

    private fun showTabListDialog(view: View) {
        TabListDialog(requireContext(), object : TabListDialog.TabSelectListener {
            // Routing the choice through TabLayout.selectTab lets the selection listener update
            // the pager, index and styling.
            override fun onTabSelected(position: Int) {
                binding.photoTabLayout.getTabAt(position)?.let {
                    binding.photoTabLayout.selectTab(it)
                }
            }
        }).apply {
            showTabs(
                binding.spaceTabLine, viewModel.tabNames, viewModel.currentIndex
            )
        }
        trackEvent(StringDecryptor.decrypt("", ""))
    }

    private fun selectTab(index: Int) {
        // An index outside the tab count gives null and is ignored.
        val tab = binding.photoTabLayout.getTabAt(index)
        if (tab != null) {
            binding.photoTabLayout.selectTab(tab)
        }
    }

    private fun refreshCurrentPhotoList(tabType: Int?) {
        // Only tab type 2 triggers a refresh, and only of the current page, e.g. currentIndex 3
        // with 3 pages fails the range check and returns.
        if (tabType != 2) return
        val adapter = pagerAdapter ?: return
        val currentIndex = viewModel.currentIndex
        if (currentIndex !in 0 until adapter.count) return
        adapter.getItem(currentIndex)?.let { fragment ->
            (fragment as PhotoShowListFragment).refresh()
        }
    }
    override fun onVisible() {
        dispatchPendingEvent()
    }


    private fun trackEvent(element: String) {
        VideoEffectTracker.track(StringDecryptor.decrypt("", "") + element)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoShowBinding {
        return FragmentPhotoShowBinding.inflate(inflater, container, false)
    }

    companion object {
        private val tag = StringDecryptor.decrypt("", "")

        /**
         * Injects the shared container VM and tab list directly into fields rather than into the
         * arguments bundle.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM, photoShowTabList: List<PhotoStudioTabItem>
        ): PhotoShowFragment {
            return PhotoShowFragment().apply {
                this.containerVM = parentVM
                this.tabItems = photoShowTabList
            }
        }
    }
}
