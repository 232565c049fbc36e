/*
 * Shows a row of tabs above a ViewPager, one page per named FaceIcon, inside a parent effect
 * container. initData registers observers and then asks the view model to load icons. Each icon
 * emission rebuilds the pager adapter, recreates the pill-shaped tab views and applies any pending
 * selection. The parent container view model's selectedEffect is shared state:
 * consumePendingAction reads it, selects the matching tab for type 3 effects and then clears it.
 * The child view model's currentIndex tracks the selected page for the tab dialog and for reloads.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPlayWayShowBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectChildVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.StringDecoder
import unnamed.TextUtils2
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt

/**
 * 特效选择页-中间容器展示页面
 * 包含顶部标签和列表显示
 */
class PlayWayShowFragment :
    BaseVBFragment<FragmentPlayWayShowBinding, SpecialEffectChildVM>() {

    /**
     * playwayTab 列表
     */
    private var playWayTabList: List<FaceIcon> = emptyList()

    /**
     * 顶层导航栏数据
     */
    private var parentVM: SpecialEffectContainerVM? = null

    /**
     * 缓存 viewPager 的适配器
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * 初始化事件和界面数据
     */
    override fun initData(bundle: Bundle?) {
        // Keeps the instance passed through newInstance; if the field is null, it looks the view
        // model up from the parent fragment, so this fragment must be hosted by a parent fragment.
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // Hands the tab list from newInstance to the child view model; without newInstance it
        // stays the empty default.
        viewModel.faceIcons = playWayTabList
        // The dialog receives the tab names and the current index; a picked position selects the
        // matching tab, whose listener then moves the pager and updates currentIndex. A position
        // with no tab is ignored because getTabAt returns null.
        binding.ivMoreTabList.setOnClickListener {
            TabListDialog(requireContext(), object : TabListDialog.TabSelectListener{
                override fun onTabSelected(position: Int) {
                    binding.playWayTabLayout.getTabAt(position)?.let {
                        binding.playWayTabLayout.selectTab(it)
                    }
                }
            }).showTabs(binding.spaceTabLine,viewModel.faceIconNames, viewModel.currentIndex)
            showMessage(StringDecoder.decode("", ""))
        }

        // Every emission replaces the adapter with a new one. Icons with an empty name get no
        // page, so page indices can shift: icons [A, "", C] give two pages, with C at index 1.
        viewModel.observableFaceIcons.observe(this) { icons ->
            // 设置前后两侧可以预加载的页面数量
            binding.vpPlayWayList.offscreenPageLimit = icons.size - 1
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            icons.forEach { tab ->
                if (TextUtils2.isEmpty(tab.name)) return@forEach
                // actionType 14 显示视频列表，其余显示模板列表
                if (tab.actionType == 14) {
                    // The video page is filtered by the icon's id as category and its type as
                    // media type; the title bar is hidden because the tab already shows the name.
                    pagerAdapter?.addPage(
                        VideoListFragment.newInstance(
                            fromWhere = -1,
                            mediaCategoryId = tab.id,
                            name = tab.name,
                            mediaType = tab.type,
                            fromSearch = false,
                            showTitle = false,
                        ), tab.name
                    )
                } else {
                    pagerAdapter?.addPage(
                        TemplateListFragment.newInstance(
                            tab.actionType,
                            tab.id
                        ),
                        tab.name
                    )
                }
            }
            // The adapter must be attached before setupTabLayout, because the tabs are generated
            // from its page titles. The pending action runs last so that selectTab finds the new
            // tabs.
            binding.vpPlayWayList.adapter = pagerAdapter
            setupTabLayout()
            consumePendingAction()
        }

        // Lets the view model drive selection; an index with no matching tab is ignored.
        viewModel.selectedIndexLiveData.observe(this) { index ->
            binding.playWayTabLayout.getTabAt(index)?.let {
                binding.playWayTabLayout.selectTab(it)
            }
        }

        // When the parent switches to tab type 3, only the current page is reloaded; other tab
        // types do nothing here.
        parentVM?.tabTypeLiveData?.observe(this) { tabType ->
            if (tabType == 3) {
                val pageCount = pagerAdapter?.count ?: 0
                // Guards against a currentIndex left over from an earlier, longer page list after
                // a rebuild.
                if (viewModel.currentIndex >= 0 && viewModel.currentIndex < pageCount && pagerAdapter?.getItem(
                        viewModel.currentIndex
                    ) != null
                ) {
                    val currentFragment =
                        pagerAdapter?.getItem(viewModel.currentIndex)
                    // Each page kind exposes reloadList on its own, so each is checked separately;
                    // other fragment types are skipped.
                    if (currentFragment is VideoListFragment) {
                        currentFragment.reloadList()
                    } else if (currentFragment is TemplateListFragment) {
                        currentFragment.reloadList()
                    }
                }
            }
        }

        parentVM?.selectedEffectLiveData?.observe(this) {
            // A hidden fragment leaves the effect pending; onFragmentResume or the next rebuild
            // consumes it.
            if (!isVisible) return@observe
            consumePendingAction()
        }

        // 加载数据
        viewModel.loadFaceIcons()
    }

    /**
     * Can run several times (after a rebuild, on resume, from the observer), so the effect is
     * cleared once applied and is not selected again. Effects of other types are left in place.
     */
    private fun consumePendingAction() {
        val effect = parentVM?.selectedEffect ?: return
        when (effect.type) {
            3 -> {
                viewModel.selectTab(effect)
                parentVM?.selectedEffect = null
            }
        }
    }

    /**
     * 设置标签页
     */
    private fun setupTabLayout() = binding.playWayTabLayout.run {
        // setupWithViewPager regenerates the tabs from the adapter. Clearing the listeners removes
        // the pager-sync listener it installs and any listener from an earlier rebuild, so the
        // listener added below must set currentItem itself.
        setupWithViewPager(binding.vpPlayWayList)
        clearOnTabSelectedListeners()
        for (i in 0 until tabCount) {
            val tab = getTabAt(i) ?: continue
            // Inflated with no root; the cast requires the layout's root to be a BLTextView.
            tab.customView = (LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_template_tab, null) as BLTextView).apply {
                text = tab.text
                // Sets the starting style from the selection state at build time; later changes
                // come only from the listener below.
                setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                // The very large corner radius gives fully rounded ends on the 28dp-high tab.
                background = if (tab.isSelected) {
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
            }
            // Applies only if the custom view already has layout params; otherwise the height is
            // left unchanged.
            tab.customView?.layoutParams?.apply {
                height = 28.intDpToPxInt(requireContext())
            }
        }
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0 for both the pager and currentIndex.
                binding.vpPlayWayList.currentItem = tab?.position ?: 0
                viewModel.currentIndex = tab?.position ?: 0
                if (tab != null) {
                    // Records the selected tab's title.
                    showMessage(tab.text.toString())
                    val customView = tab.customView
                    if (customView == null) {
                        return
                    }
                    (tab.customView as BLTextView).apply {
                        // Uses the same gradient as the initial selected style in setupTabLayout,
                        // so both paths look alike.
                        background = DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))
                            )
                            .setCornersRadius(1000f)
                            .build()
                        setTypeface(null, Typeface.BOLD) // 加粗
                    }
                }
            }

            // Restores the solid, normal-weight style used for tabs that are not selected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val customView = tab.customView
                    if (customView == null){
                        return
                    }
                    (tab.customView as BLTextView).apply {
                        background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000f)
                            .build()
                        setTypeface(null, Typeface.NORMAL) // 减粗
                    }
                }
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    override fun onFragmentResume() {
        // Picks up a selection that arrived while the fragment was hidden.
        consumePendingAction()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPlayWayShowBinding {
        // Not attached to the container; the fragment framework adds the view itself.
        return FragmentPlayWayShowBinding.inflate(inflater, container, false)
    }

    private fun showMessage(message: String) {
        // Each tracked event is a fixed prefix followed by the given text.
        VideoEffectTracker.track(StringDecoder.decode("", "") + message)
    }


    // 伴生对象
    companion object {
        val TAG: String = StringDecoder.decode("", "")

        /**
         * Stores parentVM and the tab list only in fields, not in arguments. A recreated instance
         * therefore starts with an empty tab list and looks parentVM up again in initData.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            playWayTabList: List<FaceIcon>
        ): PlayWayShowFragment {
            return PlayWayShowFragment().apply {
                this.parentVM = parentVM
                this.playWayTabList = playWayTabList
            }
        }
    }
}
