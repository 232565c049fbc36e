/*
 * Shows special-effect video categories as a tab strip over a view pager, with one
 * VideoListFragment per named category. The response handed in through the Factory is copied into
 * VideoShowVM. Its responseLiveData builds the pages and the pill-shaped tab views, and its
 * indexLiveData selects tabs in code and may post a one-time tab guide position. A
 * SpecialEffectContainerVM shared with the parent supplies refresh requests and a pending selected
 * effect. dispatchPendingEffect consumes that effect after the list is built or when the fragment
 * becomes visible, and tab changes are mirrored into viewModel.selectedIndex.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoShowBinding
import com.quaronia.finevideo.http.bean.HomeListInfo
import com.quaronia.finevideo.module.main.image_matting.bean.SingTabGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.KvStore
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt
import unnamed.isValid

class VideoShowFragment : BaseVBFragment<FragmentVideoShowBinding, VideoShowVM>() {

    companion object {
        private val TAG = StringDecryptor.decrypt("", "")
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * Sets the fields directly on the new instance instead of through an arguments Bundle, so
         * a fragment the system recreates starts with both fields null; initView then falls back
         * to the parent's ViewModel.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            videoShowData: SpecialEffectsResponse?
        ): VideoShowFragment {
            return VideoShowFragment().apply {
                containerVM = parentVM
                effectsResponse = videoShowData
            }
        }

    }

    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Null until initView resolves it, either from the Factory or from the parent fragment's
     * ViewModelProvider.
     */
    private var containerVM: SpecialEffectContainerVM? = null
    private var effectsResponse: SpecialEffectsResponse? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVideoShowBinding {
        return FragmentVideoShowBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // requireParentFragment throws IllegalStateException if this fragment is not nested in
        // another fragment, so the fallback only works when it is hosted that way.
        containerVM = containerVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // Must be set before loadVideoShowList is called at the end of initView.
        viewModel.response = effectsResponse


        binding.ivMoreTabList.setOnClickListener {
            val dialog = TabListDialog(requireContext(), object : TabListDialog.TabSelectListener {
                override fun onTabSelected2(position: Int) {
                    // getTabAt returns null for an out-of-range position, so a stale position from
                    // the dialog is ignored.
                    binding.videoTabLayout.getTabAt(position)?.let {
                        binding.videoTabLayout.selectTab(it)
                    }
                }
            })
            dialog.showTabs(binding.spaceTabLine, viewModel.classifyNames, viewModel.selectedIndex)
            trackEvent(StringDecryptor.decrypt("", ""))
        }


        viewModel.responseLiveData.observe(this) { response ->
            if (response != null && !response.classifyList.isNullOrEmpty()) {
                // Keeps every page alive. For example, 5 categories give a limit of 4. The count
                // includes entries skipped below for invalid names, and ViewPager raises any limit
                // below 1 to 1.
                binding.vpVideoList.offscreenPageLimit = response.classifyList.size - 1
                // A new adapter is built on every emission and replaces the previous one.
                pagerAdapter = FragmentPagerAdapter(childFragmentManager)
                response.classifyList.forEachIndexed { index, bean: HomeListInfo.ClassifyListBean ->
                    if (bean.name.isValid()) {
                        val isSearch =
                            bean.classifyUrl.isValid()
                        val fragment = VideoListFragment.newInstance(
                            index,
                            bean.id.toString(),
                            bean.name,
                            bean.type,
                            false,
                            viewModel.loadCachedFlag(),
                            isSearch = isSearch
                        )
                        pagerAdapter?.addFragment(fragment, bean.name)
                    }
                }
                // The adapter must be set before setupWithViewPager so the tabs are created from
                // its titles.
                binding.vpVideoList.adapter = pagerAdapter
                val tabLayout = binding.videoTabLayout
                tabLayout.setupWithViewPager(binding.vpVideoList)
                // This also removes the listener that setupWithViewPager installs, which is why
                // onTabSelected sets currentItem itself. It also stops listeners from earlier
                // emissions from stacking up.
                tabLayout.clearOnTabSelectedListeners()
                var index = 0
                // Each tab is replaced by an inflated BLTextView that copies its text. Only the
                // selected tab gets bold type and the gradient, and the rest get a solid fill.
                while (index < tabLayout.tabCount) {
                    tabLayout.getTabAt(index)?.let {
                        // 获取自定义布局
                        val inflate = LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_template_tab, null) as BLTextView
                        inflate.text = it.text
                        inflate.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                        inflate.background = if (it.isSelected) {
                            // A corner radius of 1000 exceeds half the 28dp height, so both ends
                            // are fully rounded.
                            DrawableCreator.Builder()
                                .setGradientAngle(0)
                                .setGradientColor(
                                    Color.parseColor(StringDecryptor.decrypt("", "")),
                                    Color.parseColor(StringDecryptor.decrypt("", ""))
                                )
                                .setCornersRadius(1000f)
                                .build()
                        } else {
                            DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(StringDecryptor.decrypt("", "")))
                                .setCornersRadius(1000f)
                                .build()
                        }
                        it.customView = inflate
                        // The 28dp height applies only if the custom view has layout params at
                        // this point.
                        it.customView?.layoutParams?.apply {
                            height = intDpToPxInt(28, requireContext())
                        }
                    }
                    index++
                }
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab falls back to page 0, and that index is also stored as
                        // selectedIndex for the dialog and the refresh path.
                        binding.vpVideoList.currentItem = tab?.position ?: 0
                        viewModel.selectedIndex = tab?.position ?: 0
                        tab?.let {
                            trackEvent("${it.text}")
                            // Tabs without a custom view keep their default look.
                            if (it.customView != null) {
                                val customView = it.customView as BLTextView
                                customView.background = DrawableCreator.Builder()
                                    .setGradientAngle(0)
                                    .setGradientColor(
                                        Color.parseColor(StringDecryptor.decrypt("", "")),
                                        Color.parseColor(StringDecryptor.decrypt("", ""))
                                    )
                                    .setCornersRadius(1000f)
                                    .build()
                                customView.setTypeface(null, Typeface.BOLD)
                            }
                        }

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.let {
                            // Because let is inline, this return leaves onTabUnselected itself.
                            if (it.customView == null) return
                            val customView = it.customView as BLTextView
                            customView.background = DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(StringDecryptor.decrypt("", "")))
                                .setCornersRadius(1000f)
                                .build()
                            customView.setTypeface(null, Typeface.NORMAL)
                        }
                    }

                    // Reselecting a tab does nothing.
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
            // Runs on every emission, including null or empty responses, so a pending effect may
            // be dispatched before any pages exist.
            dispatchPendingEffect()
        }

        // 下标变化时选中对应 tab，并延迟检查是否需要展示 tab 引导
        viewModel.indexLiveData.observe(this) {
            // An out-of-range index leaves the selection unchanged.
            binding.videoTabLayout.getTabAt(it)?.let { ta ->
                binding.videoTabLayout.selectTab(ta)
                // Once the stored flag is true, the guide is never posted again. The flag is
                // written below after posting.
                if (KvStore.getBoolean(StringDecryptor.decrypt("", ""), false)) {
                    return@observe
                }
                val tabLayout = binding.videoTabLayout
                // The 500 ms delay lets the tab views lay out so their screen positions are
                // meaningful.
                tabLayout.postDelayed({
                    if (KvStore.getInt(StringDecryptor.decrypt("", "")) == 1) {
                        pagerAdapter?.titles?.forEachIndexed { ti, title ->
                            if (title == StringDecryptor.decrypt("", "")) {
                                // A tab without a view skips just this title and continues the
                                // loop.
                                val labelView: LinearLayout = tabLayout.getTabAt(ti)?.view ?: return@forEachIndexed
                                val locationXY = IntArray(2)
                                labelView.getLocationOnScreen(locationXY)
                                // The guide sits 15dp right of and 45dp above the tab's corner. At
                                // density 2, a tab at (200, 300) yields (230, 210).
                                var posX = locationXY[0]
                                posX += intDpToPxInt(15, requireContext())
                                var posY = locationXY[1]
                                posY -= intDpToPxInt(45, requireContext())
                                EventBus.getDefault()
                                    .post(
                                        EventMessage(
                                            20020,
                                            SingTabGuidePosition(posX, posY)
                                        )
                                    )
                                // If several titles match, a position is posted for each before
                                // the flag takes effect.
                                KvStore.putBoolean(StringDecryptor.decrypt("", ""), true)
                            }
                        }
                    }
                }, 500)
            }
        }

        // 类型为 1 时刷新当前选中的列表
        containerVM?.tabTypeLiveData?.observe(this) {
            // Only the value 1 refreshes the list, and other values are ignored.
            if (it == 1) {
                val count = pagerAdapter?.count ?: 0
                // Guards against selectedIndex being negative or left over from a larger, earlier
                // adapter.
                if (viewModel.selectedIndex >= 0 && viewModel.selectedIndex < count) {
                    // The cast holds because only VideoListFragment pages are added to the
                    // adapter.
                    val currentFragment = pagerAdapter?.getItem(viewModel.selectedIndex) ?: return@observe
                    (currentFragment as VideoListFragment).refreshData()
                }
            }
        }

        // 监听：选中的特效变化后，可见时分发待处理特效
        containerVM?.selectedEffectLiveData?.observe(this) {
            // While hidden, the effect stays pending until onFragmentVisible dispatches it.
            if (!isVisible) {
                return@observe
            }
            dispatchPendingEffect()
        }

        //一级分析 tab列表请求
        viewModel.loadVideoShowList()
    }

    private fun dispatchPendingEffect() {
        // Returns early when nothing is pending or containerVM is unresolved.
        val pendingEffect = containerVM?.selectedEffect ?: return
        // 只有 type 为 1 才继续
        if (pendingEffect.type != 1) return
        viewModel.selectTab(pendingEffect)
        // Clearing after selectTab makes each effect apply once, even though several paths call
        // this method.
        containerVM?.selectedEffect = null
    }

    /**
     * Covers effects that arrived while the fragment was hidden.
     */
    override fun onFragmentVisible() {
        dispatchPendingEffect()
    }

    /**
     * Maps view ids to views found in the current view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
            viewCache.clear()
        }

    override fun findViewCached(viewId: Int): View? {
            // Only found views are cached, so a missing id is looked up again on the next call.
            return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also {
                viewCache[viewId] = it
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops views from the destroyed hierarchy from being returned after the
        // view is recreated.
        clearViewCache()
    }

    private fun trackEvent(action: String) {
        // Each tracked event combines a fixed prefix with the action, which is a tab's text or a
        // fixed action name.
        VideoEffectTracker.track( StringDecryptor.decrypt("", "") + action)
    }
}
