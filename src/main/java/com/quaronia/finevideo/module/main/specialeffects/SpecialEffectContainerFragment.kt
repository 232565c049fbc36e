/*
 * Runs the special-effects home screen: a collapsing header with pull-to-refresh, a horizontal
 * banner list, and a tab bar over a ViewPager of up to three content fragments. initViews sets
 * things up in a fixed order. The pager is built before the tabs, because the tabs are generated
 * from its titles, and data is fetched only after every observer is registered. Banner taps reach
 * onBannerClick, which either opens a detail activity or posts an EventMessage with code 10034
 * carrying a ClassifyRequest. Selecting a tab restyles the custom tab views and, through
 * switchPage, keeps the pager page, the view model's tab position and the banner list in step.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectContainerBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.sign.SignDialog
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import io.reactivex.disposables.Disposable
import unnamed.AppConfig
import unnamed.ClassifyRequest
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.PrefsStore
import unnamed.RendezvousChannel
import unnamed.ScreenUtils
import unnamed.SignConfigManager
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt

/**
 * 视频特效管理
 */
class SpecialEffectContainerFragment :
    BaseVBFragment<FragmentSpecialEffectContainerBinding, SpecialEffectContainerVM>(),
    SpecialEffectsTopicAdapter.OnBannerClickListener {

    /**
     * Built lazily with an empty list and this fragment as its click listener, so banner taps
     * arrive in onBannerClick; the topBannerConfigs observer in setupTopicList refills it.
     */
    private val topicBannerAdapter: SpecialEffectsTopicAdapter by lazy {
        SpecialEffectsTopicAdapter(arrayListOf(), this)
    }

    /**
     * Set in initViews and kept only so onDestroy can dispose of it.
     */
    private var subscription: Disposable? = null
    /**
     * Assigned in setupViewPager, which initViews calls before setupTabs reads the pager through
     * setupWithViewPager.
     */
    private lateinit var pagerAdapter: FragmentPagerAdapter

    companion object {
        fun newInstance() = SpecialEffectContainerFragment()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        binding.lavEntranceSign.playAnimation()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // 标题栏高度适配
        binding.collapsingToolbarLayout.minimumHeight =
            ScreenUtils.getStatusBarHeight() + ScreenUtils.dpToPx(5f)

        // Only pull-down refresh is enabled; the spinner is stopped by the EventBus handler for
        // code 20019 below, not by this listener.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)

        // 下拉刷新，更新数据
        binding.refreshLayout.setOnRefreshListener {
            viewModel.updateTabType()
        }

        // 是否启用签到
        if (!SignConfigManager.isSignEnabled()) {
            binding.lavEntranceSign.visibility = View.GONE
        }

        // A tap opens SignDialog only when SignConfigManager returns a config; with null the tap
        // does nothing.
        binding.lavEntranceSign.setOnClickListener {
            SignConfigManager.getSignConfig()?.let {
                SignDialog(
                    requireActivity(),
                    StringDecoder.decode("", ""), it
                ).showPopupWindow()
            }
        }

        // 监听主页事件
        observeMainEvents()

        // 初始化主题列表
        setupTopicList()

        // 初始化ViewPager
        setupViewPager()

        // 加载广告位
        viewModel.switchTopBannerConfigList(1)

        // Must come after setupViewPager, since setupWithViewPager creates one tab per pager page.
        // The banner type 1 requested just above matches pager position 0, the same pair
        // switchPage uses.
        setupTabs()
        // Maps the requested tabIndex to a pager position one lower: 1 gives 0, 2 gives 1, 3 gives
        // 2. Any other value gives -1 and leaves the selection alone. For example, tabIndex 3
        // selects tab 2, and its onTabSelected then calls switchPage(2).
        viewModel.selectedEffectLiveData.observe(this) { event ->
            val targetTabIndex = when (event.tabIndex) {
                1 -> 0   // video
                2 -> 1   // image
                3 -> 2   // playWay
                else -> -1
            }

            if (targetTabIndex != -1) {
                binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(targetTabIndex))
            }
        }


        subscription =
            EventBus.getDefault().observe(EventMessage::class.java).compose(RendezvousChannel()).subscribe {
                // Code 20019 stops the refresh animation that the pull-down listener started.
                if (it.code == 20019) {
                    binding.refreshLayout.finishRefresh()
                } else if (it.code == 20021) {
                    // Only a 20021 with null data can trigger the guide. The 20021 posted below
                    // carries a SpecialEffectGuidePosition, so when it comes back through this
                    // same subscriber it fails this check and is not posted again.
                    if (it.data == null) {
                        // The guide needs at least one banner and an unset preference flag. The
                        // flag is set to true right after posting, so the guide is sent at most
                        // once.
                        if ((viewModel.topBannerConfigs.value?.isNotEmpty() == true && !PrefsStore.getBoolean(
                                StringDecoder.decode("", ""), false))
                        ) {
                            // The offsets are fixed dp values converted to pixels; the image URL
                            // is the first banner's picUrl, or empty when it is null.
                            val specialEffectGuidePosition = SpecialEffectGuidePosition(
                                leftTrans = ScreenUtils.dpToPx(16f),
                                treForeignTrans = ScreenUtils.dpToPx(96f),
                                towForeignTrans = ScreenUtils.dpToPx(160f),
                                eoPix = ScreenUtils.dpToPx(92f),
                                socialUrl = viewModel.topBannerConfigs.value?.firstOrNull()?.picUrl
                                    ?: ""
                            )
                            //这里假设位置是第一个
                            if (viewModel.topBannerConfigs.value?.firstOrNull()?.redirectUrl == StringDecoder.decode(
                                    "",
                                    ""
                                )
                            ) {
                                // Posting happens only when the first banner's redirectUrl equals
                                // the decoded value. Otherwise the flag stays unset, and the check
                                // runs again on the next 20021 with null data.
                                EventBus.getDefault().post(
                                    EventMessage(
                                        20021,
                                        specialEffectGuidePosition
                                    )
                                )
                                PrefsStore.putBoolean(
                                    StringDecoder.decode("", ""), true
                                )
                            }
                        }
                    }
                }
            }
        // Called last, so the first results reach observers that are already registered.
        viewModel.fetchAllTabListInfo()
    }

    /**
     * An empty redirectUrl ends the click for every redirectType, and redirectType values not
     * listed below do nothing. Types 1, 2, 10 and 12 parse the URL first, and a null parse result
     * ends the click silently.
     */
    override fun onBannerClick(bannerConfig: SpecialEffectTopBannerConfig) {
        if (StringUtils.isEmpty(bannerConfig.redirectUrl)) {
            return
        }
        when (bannerConfig.redirectType) {
            1 -> {
                val redirectInfo =
                    viewModel.parseRedirectInfo(bannerConfig.redirectUrl) ?: return
                // The second argument is 0 when classifyId is null or empty and -1 otherwise. For
                // example, an empty classifyId gives (2, 0, ""), and "5" gives (2, -1, "5").
                val requestParams = ClassifyRequest(
                    2,
                    if (redirectInfo.classifyId.isNullOrEmpty()) 0 else -1,
                    redirectInfo.classifyId
                )
                EventBus.getDefault()
                    .post(EventMessage(10034, requestParams))
            }

            // The guard below rejects only the case where templateId and classifyId are both empty
            // and templateType is null or not positive. If either ID is present, the click goes on
            // to the templateType switch.
            2 -> {
                val redirectInfo =
                    viewModel.parseRedirectInfo(bannerConfig.redirectUrl) ?: return
                // 模板ID和分类ID都为空且模板类型无效时不处理
                if (StringUtils.isEmpty(redirectInfo.templateId) && StringUtils.isEmpty(
                        redirectInfo.classifyId
                    ) && (redirectInfo.templateType ?: 0) <= 0
                ) {
                    return
                }
                when (redirectInfo.templateType) {
                    // 换脸模板
                    2 -> {
                        // The elvis return inside the argument list is evaluated before start
                        // runs, so a null templateId opens nothing.
                        FaceDetailActivity.start(
                            requireActivity(),
                            0, StringDecoder.decode("", "")+bannerConfig.adName,
                            arrayListOf(redirectInfo.templateId ?: return)
                        )
                    }
                    3 -> {
                        // templateId is passed as is, including null; the title joins the banner's
                        // adName between two decoded strings.
                        ImageMattingDetailActivity.start(requireActivity(), StringDecoder.decode("", "")+bannerConfig.adName+ StringDecoder.decode("", ""), redirectInfo.templateId)
                    }
                    // 视频模板
                    else -> {
                        // Wraps the template ID in a one-item list with a blank name, and adds two
                        // int extras set to 0.
                        val templateItem = VideoTemplateItem()
                        templateItem.templateId = redirectInfo.templateId
                        templateItem.templateName = ""
                        val intent = Intent()
                        intent.putExtra(StringDecoder.decode("", ""), arrayListOf(templateItem))
                        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "")+bannerConfig.adName)
                        intent.putExtra(StringDecoder.decode("", ""), 0)
                        intent.putExtra(
                            StringDecoder.decode("", ""),
                            0
                        )
                        // With no host activity the intent is built but never started.
                        hostActivity()?.run {
                            intent.setClass(this, VideoDetailActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }
            }

            // 视频分类模板
            4 -> {
                // Unlike the other types, redirectUrl is passed unparsed to VideoCategoryActivity.
                val intent = Intent().apply {
                    putExtra(StringDecoder.decode("", ""), bannerConfig.redirectUrl)
                    putExtra(StringDecoder.decode("", ""), true)
                }
                hostActivity()?.let {
                    intent.setClass(it, VideoCategoryActivity::class.java)
                    it.startActivity(intent)
                }

                // Tracking runs even when hostActivity() returned null and nothing opened.
                trackEvent(bannerConfig.adName)
            }

            // 按动作类型跳转
            10 -> {
                val redirectInfo =
                    viewModel.parseRedirectInfo(bannerConfig.redirectUrl) ?: return
                val actionType = redirectInfo.actionType ?: return
                // A null classifyId is passed on as an empty string, so handleActionType never
                // sees null.
                handleActionType(
                    actionType, bannerConfig.lockType, redirectInfo.classifyId ?: ""
                )
            }

            12 -> {
                val redirectInfo =
                    viewModel.parseRedirectInfo(bannerConfig.redirectUrl) ?: return
                // Same rule as type 1 for the second argument, but the first comes from tabid and
                // falls back to 2 when absent.
                val requestParams = ClassifyRequest(
                    redirectInfo.tabid ?: 2,
                    if (redirectInfo.classifyId.isNullOrEmpty()) 0 else -1,
                    redirectInfo.classifyId
                )
                EventBus.getDefault()
                    .post(EventMessage(10034, requestParams))
            }
        }
    }

    /**
     * 根据动作类型跳转对应页面
     */
    private fun handleActionType(actionType: Int, lockType: Int, classifyId: String) {
        // Action types not listed here do nothing. Every listed branch records exactly one
        // trackEvent after starting its navigation.
        when (actionType) {
            // Types 1, 2 and 4 share one preview screen and pass the action type and lockType
            // straight through.
            1, 2, 4 -> {
                AIEffectPreviewActivity.start(
                    requireContext(),
                    actionType,
                    lockType
                )
                trackEvent(AIEffectCommonViewModel.getActionText(actionType))
            }

            3, 6, 10 -> {
                // Type 10 posts index 2, and types 3 and 6 post index 3.
                val tabIndex = if (actionType == 10) 2 else 3
                EventBus.getDefault()
                    .post(
                        EventMessage(
                            10034, ClassifyRequest(
                                2,
                                tabIndex,
                                classifyId
                            )
                        )
                    )
                // For type 10 the label is one of two decoded strings, chosen by whether
                // classifyId has a value; types 3 and 6 use the common action text.
                trackEvent(
                    if (actionType == 10)
                        if (StringUtils.hasValue(classifyId)) StringDecoder.decode("",
                            "") else StringDecoder.decode("",
                            "")
                    else
                        AIEffectCommonViewModel.getActionText(actionType)
                )
            }

            12 -> {
                // Type 12 ignores classifyId and sends (14, 0, null).
                EventBus.getDefault()
                    .post(
                        EventMessage(
                            10034, ClassifyRequest(
                                14,
                                0,
                                null
                            )
                        )
                    )
                trackEvent(StringDecoder.decode("",
                    ""))
            }

            5 -> {
                // Sends (2, 1, classifyId), the same request as the non-flag path of type 8.
                EventBus.getDefault()
                    .post(
                        EventMessage(
                            10034, ClassifyRequest(
                                2,
                                1,
                                classifyId
                            )
                        )
                    )
                trackEvent(AIEffectCommonViewModel.getActionText(actionType))
            }

            14 -> {
                // Same as type 5 except the second argument is 3.
                EventBus.getDefault()
                    .post(
                        EventMessage(
                            10034, ClassifyRequest(
                                2,
                                3,
                                classifyId
                            )
                        )
                    )

                trackEvent(StringDecoder.decode("",
                    ""))
            }

            /*
            * 发型引导页
            * */
            7 -> {
                AIEffectHairStyleGuideActivity.start(requireActivity())
                trackEvent(StringDecoder.decode("", ""))
            }

            8 -> {
                // When the AppConfig flag is set, type 8 opens the preview with action type 2.
                // Otherwise it posts the same request as type 5, with a different tracking label.
                if (AppConfig.isReviewVersion()) {
                    AIEffectPreviewActivity.start(
                        requireContext(),
                        2,
                        if (!AppConfig.isReviewVersion()) 2 else 0
                    )
                    trackEvent(StringDecoder.decode("", ""))
                } else {
                    EventBus.getDefault()
                        .post(
                            EventMessage(
                                10034, ClassifyRequest(
                                    2,
                                    1,
                                    classifyId
                                )
                            )
                        )

                    trackEvent(StringDecoder.decode("", ""))
                }
            }

            11 -> {
                // classifyId may be the empty string that onBannerClick substituted for null.
                BabyPredictDetailActivity.start(requireContext(), classifyId)
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * 埋点事件
     */
    private fun trackEvent(actionText: String?) {
        // Kotlin string concatenation turns a null actionText into the text "null" instead of
        // failing.
        VideoEffectTracker.trackEvent(StringDecoder.decode("",
            "")+actionText)
    }

    /**
     * Gives every tab a custom view, styled from its selection state at this moment. From then on
     * the listener below switches styles when the selection changes.
     */
    private fun setupTabs() {
        // 初始化 TabLayout
        binding.tabLayoutParent.setupWithViewPager(binding.vpContainer)
        // Clearing removes the listener that setupWithViewPager attached. Tab taps then change the
        // page only through switchPage, called from the listener added below.
        binding.tabLayoutParent.clearOnTabSelectedListeners()
        for (i in 0 until binding.tabLayoutParent.getTabCount()) {
            val tab = binding.tabLayoutParent.getTabAt(i)
            if (tab != null) {
                // Inflated without a parent, so the root's layout params start as null and the
                // 32dp fallback below is used.
                val tabView = LayoutInflater.from(
                    requireContext()
                ).inflate(R.layout.item_special_effect_parent_tab, null)
                //设置tab字体
                val tvText = tabView.findViewById<TextView>(R.id.tv_tab_name)
                tvText.text = tab.text
                tvText.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                // Selected tabs use 24sp bold black text with a 7dp right margin; unselected ones
                // use 16sp normal text with no margin.
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (tab.isSelected) 24f else 16f) // 选中时更大
                // 选中时黑色
                tvText.setTextColor(
                    if (tab.isSelected) {
                        Color.BLACK
                    } else {
                        Color.parseColor(StringDecoder.decode("", ""))
                    }
                )
                //右侧间距
                val tabLayoutParams = tvText.getLayoutParams()
                if (tabLayoutParams != null) {
                    val marginParams: ViewGroup.MarginLayoutParams =
                        tabLayoutParams as ConstraintLayout.LayoutParams
                    marginParams.setMargins(
                        0,
                        0,
                        if (tab.isSelected) 7.intDpToPxInt(requireContext()) else 0,
                        0
                    )
                    tvText.setLayoutParams(tabLayoutParams)
                }


                //背景装饰线
                tabView.findViewById<ImageView>(R.id.iv_bg_decor).visibility =
                    if (tab.isSelected) View.VISIBLE else View.GONE
                //设置tab宽度
                var lpDecorLayout = tabView.getLayoutParams()
                // A height of 32dp is used only when the view has no params yet. The width is then
                // 80dp for the selected tab and wrap_content for the rest.
                if (lpDecorLayout == null) {
                    lpDecorLayout = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, 32.intDpToPxInt(requireContext())
                    )
                }
                lpDecorLayout.width =
                    if (tab.isSelected)
                        80.intDpToPxInt(requireContext())
                    else
                        ViewGroup.LayoutParams.WRAP_CONTENT
                tabView.setLayoutParams(lpDecorLayout)

                // Setting customView replaces the tab's default label, which is why the tab text
                // was copied into tvText above.
                tab.customView = tabView
            }
        }


        // 添加 Tab 选中监听器
        binding.tabLayoutParent.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Keeps the pager, the view model and the banners in step, and records the tab title.
            // A null tab falls back to position 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 页面滑动
                switchPage(tab?.position ?: 0)
                if (tab != null) {
                    trackEvent(tab.text.toString())
                    // Tabs without a custom view only get the page switch and tracking, not the
                    // restyling.
                    if (tab.customView == null) return

                    //设置字体
                    tab.customView?.let { customView ->
                        val tvText = customView.findViewById<TextView>(R.id.tv_tab_name)
                        tvText?.apply {
                            setTypeface(null, Typeface.BOLD)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                            setTextColor(Color.BLACK)
                            //右侧间距
                            val tabLayoutParams = getLayoutParams()
                            if (tabLayoutParams != null) {
                                val marginParams: ViewGroup.MarginLayoutParams =
                                    tabLayoutParams as ConstraintLayout.LayoutParams
                                marginParams.setMargins(
                                    0,
                                    0,
                                    7.intDpToPxInt(requireContext()),
                                    0
                                )
                                setLayoutParams(tabLayoutParams)
                            }
                        }
                    }

                    // 背景装饰线
                    tab.customView?.let {
                        var lpDecorLayout = it.getLayoutParams()
                        if (lpDecorLayout == null) {
                            lpDecorLayout = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, 32.intDpToPxInt(requireContext())
                            )
                        }
                        lpDecorLayout.width =
                            80.intDpToPxInt(requireContext())
                        it.setLayoutParams(lpDecorLayout)

                        it.findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.VISIBLE
                    }
                }
            }

            // Undoes every style change that onTabSelected made: normal 16sp text in the decoded
            // color, zero margin, wrap_content width, and a hidden decoration.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (tab.customView == null) return

                    //取消加粗
                    tab.customView?.let { customView ->
                        val tvText = customView.findViewById<TextView>(R.id.tv_tab_name)
                        tvText?.apply {
                            setTypeface(null, Typeface.NORMAL)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                            setTextColor(Color.parseColor(StringDecoder.decode("",
                                "")))
                            //右侧间距
                            getLayoutParams()?.let {
                                val lpLayout: ViewGroup.MarginLayoutParams =
                                    it as ConstraintLayout.LayoutParams
                                lpLayout.setMargins(0, 0, 0, 0)
                                setLayoutParams(it)
                            }
                        }
                    }
                    // 背景装饰线
                    tab.customView?.let {
                        var lpDecorLayout = it.getLayoutParams()
                        if (lpDecorLayout == null) {
                            lpDecorLayout = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, 32.intDpToPxInt(requireContext())
                            )
                        }
                        lpDecorLayout.width =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        it.setLayoutParams(lpDecorLayout)

                        it.findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.GONE
                    }
                }
            }

            // Reselecting the current tab neither restyles nor reloads.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Each banner item gets a 13dp left offset, including the first. The list is hidden while the
     * banner data is null or empty.
     */
    private fun setupTopicList() {
        val dividerItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = 13.intDpToPxInt(requireContext())
            }
        }

        binding.rvSpecialEffectsTopic.adapter = topicBannerAdapter
        binding.rvSpecialEffectsTopic.addItemDecoration(dividerItemDecoration)

        viewModel.topBannerConfigs.observe(this) { data ->
            if (data.isNullOrEmpty()) {
                binding.rvSpecialEffectsTopic.visibility = View.GONE
            } else {
                binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
                // The adapter was created with an empty list, so setNewData is what first fills
                // it.
                topicBannerAdapter.setNewData(data)
            }
        }
    }


    private fun setupViewPager() {
        // A limit of 2 keeps both neighbours of the current page alive, so all three pages stay
        // created when all three exist.
        binding.vpContainer.offscreenPageLimit = 2
        // Page order follows the tab mapping: video first, then photo and play-way. Each page
        // receives this view model and its own data source.
        pagerAdapter = FragmentPagerAdapter(childFragmentManager).apply {
            addFragment(
                VideoShowFragment.FACTORY.newInstance(viewModel, viewModel.specialEffectsResponse),
                StringDecoder.decode("", "")
            )

            // When the AppConfig flag is set, only the video page is added, so the tab bar has a
            // single tab.
            if (!AppConfig.isReviewVersion()) {
                addFragment(
                    PhotoShowFragment.newInstance(viewModel, viewModel.tabList),
                    StringDecoder.decode("", "")
                )

                addFragment(
                    PlayWayShowFragment.newInstance(viewModel, viewModel.faceIcons),
                    StringDecoder.decode("", "")
                )
            }
        }
        binding.vpContainer.adapter = pagerAdapter
    }

    /**
     * Turns a pager position back into the banner type the view model expects. For example,
     * position 1 gives 2 and position 2 gives 3; any other position falls back to 1, the video
     * type.
     */
    private fun switchPage(index: Int) {
        binding.vpContainer.setCurrentItem(index)
        viewModel.setTabPosition(index)
        //Video = 0
        //Photo = 1
        //PlayWay = 2
        val bindType = when (index) {
            0 -> 1 //视频
            1 -> 2 //图片
            2 -> 3 //玩法
            else -> 1
        }
        viewModel.switchTopBannerConfigList(bindType)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSpecialEffectContainerBinding = FragmentSpecialEffectContainerBinding.inflate(
        inflater,
        container,
        false,
    )

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here ends the EventBus subscription created in initViews; onDestroyView leaves
        // it running.
        if (subscription != null && !subscription!!.isDisposed()) {
            subscription!!.dispose()
        }
    }

    private fun observeMainEvents() {
        val owner = this
        // Uses the activity-scoped MainVM, so events from other screens arrive here. Only requests
        // with tabId 2 are passed to selectEffect; all others are ignored.
        getActivityViewModel(MainVM::class.java).eventLiveData.observe(owner,
            Observer { event: ClassifyRequest ->
                if (event.tabId != 2) return@Observer
                viewModel.selectEffect(event)
            })
    }
}
