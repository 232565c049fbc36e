/*
 * Shows the special effects home page, with a pull-to-refresh header, a horizontal banner row, a
 * tabbed pager of video lists and a VIP upgrade button. Setup runs once in onFirstUserVisible,
 * which wires views and observes the view model's effects data and the VIP state. Each effects
 * emission fills the banners and rebuilds the tabs and pages from the classify list. Banner clicks
 * come back through onBannerClick and open a category screen or an effect preview, and most
 * actions report a prefixed event through trackEvent.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectsBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectsVM
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppConfig
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.VideoEffectTracker
import unnamed.VipManager

class SpecialEffectsFragment : BaseVBFragment<FragmentSpecialEffectsBinding, SpecialEffectsVM>(),
    SpecialEffectsTopicAdapter.OnBannerClickListener, View.OnClickListener {

    companion object {
        /**
         * Hands back a fragment with an empty arguments bundle, so nothing is read from arguments
         * later.
         */
        fun newInstance(): SpecialEffectsFragment {
            val args = Bundle()
            val fragment = SpecialEffectsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Built on first use with an empty list; the fragment itself receives banner clicks.
     */
    private val topicAdapter by lazy {
        SpecialEffectsTopicAdapter(mutableListOf(), this)
    }

    private val disposables = CompositeDisposable()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialEffectsBinding {
        return FragmentSpecialEffectsBinding.inflate(inflater)
    }

    /**
     * All wiring and observers are set up here, once. In this method only the refresh listener
     * calls loadSpecialEffects, and it sets loaded to true first so the next emission is treated
     * as a refresh.
     */
    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loaded = true
            viewModel.loadSpecialEffects()
        }
        binding.lavUpdateVip.setOnClickListener(this)
        // The upgrade button is hidden in the basic edition or when the user is already VIP.
        binding.lavUpdateVip.isVisible = !(AppConfig.isBasicEdition || VipManager.isVip())
        binding.rvSpecialEffectsTopic.adapter = topicAdapter
        binding.rvSpecialEffectsTopic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every banner item, the first one included, gets a 13dp left inset.
                outRect.left = SizeUtils.dp2px(13f)
            }
        })
        // The fragment is the lifecycle owner, so updates stop when it is destroyed. The refresh
        // spinner is stopped on every emission, including a null one.
        viewModel.specialEffectsLiveData.observe(this) { response ->
            binding.refreshLayout.finishRefresh()
            if (response?.activityList.isNullOrEmpty()) {
                binding.rvSpecialEffectsTopic.isVisible = false
            } else {
                // Reaching this branch means activityList is neither null nor empty, so response
                // cannot be null here.
                topicAdapter.setNewData(response!!.activityList)
                binding.rvSpecialEffectsTopic.isVisible = true
            }
            if (response != null && response.classifyList != null && response.classifyList.isNotEmpty()) {
                // This keeps every page alive; for example, 4 categories give a limit of 3.
                // Categories with empty names are skipped below, so there can be fewer pages than
                // this count.
                binding.vpVideoList.offscreenPageLimit = response.classifyList.size - 1
                // A new adapter replaces the old one on each non-empty emission, so a refresh
                // rebuilds every page.
                pagerAdapter = FragmentPagerAdapter(childFragmentManager)
                response.classifyList.forEachIndexed { index, item ->
                    if (StringUtils.isNotEmpty(item.name)) {
                        // 刷新时强制第一个列表初始化数据
                        val isForceInit = index == 0 && viewModel.loaded
                        // The tab index passed in is the position in classifyList, which can
                        // differ from the pager position after skipped entries.
                        pagerAdapter?.addFragment(
                            VideoListFragment.newInstance(
                                index, item.id.toString(),
                                item.name,
                                item.type,
                                isForceInit
                            ),
                            item.name
                        )
                    }
                }
                binding.vpVideoList.adapter = pagerAdapter
                binding.tabLayout.setIsSelectedBold(true)
                binding.tabLayout.setTabTextSize(14f)
                binding.tabLayout.setClassifyListBeans(response.classifyList)
                binding.tabLayout.setNeedRedPointStyle(true)
                binding.tabLayout.setmTabSelectedTextSize(17f)
                binding.tabLayout.setTextSelectedColor(Color.parseColor(StringDecoder.decode("", "")))
                binding.tabLayout.refreshTabs()
                // Restyles the custom tab title by hand. Selected tabs become 18sp bold in
                // textColor_33 and are tracked by their title text. Unselected tabs go back to
                // 14sp normal in textColor_66.
                binding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.customView?.let {
                            val tvTitle = it.findViewById<TextView>(R.id.tv_tab_title)
                            tvTitle?.let { tv ->
                                tv.setTextColor(
                                    ContextCompat.getColor(
                                        hostActivity, R.color.textColor_33
                                    )
                                )
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                                tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                trackEvent(tv.text.toString())
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.let {
                            val tvTitle = it.findViewById<TextView>(R.id.tv_tab_title)
                            tvTitle?.let { tv ->
                                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                tv.setTextColor(
                                    ContextCompat.getColor(
                                        hostActivity, R.color.textColor_66
                                    )
                                )
                            }
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
                // Linking the tabs to the pager comes after the adapter and tab setup above.
                binding.tabLayout.setupWithViewPager(binding.vpVideoList)
            }
            // Clears the refresh flag after every emission, so only the first emission after a
            // pull forces the first list to load.
            viewModel.loaded = false
        }
        VipManager.getVipLiveData().observe(this) { vipState ->
            if (AppConfig.isBasicEdition) {
                return@observe
            }
            if (vipState) {
                binding.lavUpdateVip.cancelAnimation()
            }
            binding.lavUpdateVip.isVisible = !vipState
        }
        VideoEffectTracker.trackPageView(StringDecoder.decode("", ""))
    }

    /**
     * Banners with an empty redirectUrl do nothing. Type 4 passes the URL to
     * VideoCategoryActivity, and type 10 treats the URL as an effect id. Any other type is
     * ignored.
     */
    override fun onBannerClick(data: SpecialEffectTopBannerConfig) {
        if (StringUtils.isEmpty(data.redirectUrl)) {
            return
        }
        if (data.redirectType == 4) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), data.redirectUrl)
            intent.putExtra(StringDecoder.decode("", ""), true)
            // If there is no current activity, nothing is started, but the event below is still
            // tracked.
            currentActivity()?.apply {
                intent.setClass(this, VideoCategoryActivity::class.java)
                startActivity(intent)
            }
            trackEvent(data.adName)
        } else if (data.redirectType == 10) {
            // A non-numeric URL ends the click silently. For example, "12" opens effect 12, while
            // "abc" returns here.
            val effectId = try {
                Integer.parseInt(data.redirectUrl)
            } catch (e: Exception) {
                return
            }
            jumpToEffect(effectId, data.lockType)
        }
    }

    /**
     * Effect 8 takes its own path. In the basic edition it opens the preview with fixed arguments
     * 2 and 0 and ignores lockType; otherwise it opens VideoCategoryActivity with decoded extras.
     * Every other id opens the preview with the id and lockType it was given.
     */
    private fun jumpToEffect(effectId: Int, lockType: Int) {
        if (effectId == 8) {
            if (AppConfig.isBasicEdition) {
                AIEffectPreviewActivity.start(this.requireContext(), 2, 0)
                trackEvent(StringDecoder.decode("", ""))
            } else {
                val intent = Intent()
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
                intent.putExtra(StringDecoder.decode("", ""), true)
                intent.putExtra(StringDecoder.decode("", ""), true)
                currentActivity()?.apply {
                    intent.setClass(this, VideoCategoryActivity::class.java)
                    startActivity(intent)
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        } else {
            AIEffectPreviewActivity.start(this.requireContext(), effectId, lockType)
            trackEvent(AIEffectCommonViewModel.getActionText(effectId))
        }
    }

    /**
     * Only the upgrade button is handled. The track report is sent only when track info exists,
     * and the event is tracked either way.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.lav_update_vip -> {
                VipActivity.launcher.start(requireActivity(), null, 1009, initCheck = StringDecoder.decode("", ""))
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.reportTrack(StringDecoder.decode("", ""), StringDecoder.decode("", ""), it)
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Each event name is a decoded prefix followed by the action. A null action shows up as the
     * text "null".
     */
    private fun trackEvent(action: String?){
        VideoEffectTracker.sendEvent("${StringDecoder.decode("", "")}$action")
    }
}
