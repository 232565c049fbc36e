/*
 * Drives the home play-ways page, which has a banner pager, a grid of option icons, a VIP upgrade
 * animation and an ad slot. All views are wired in onFirstUserVisible. A pull-to-refresh calls
 * PlayWaysVM.requestHomeInfo, and the homeLiveData observer then fills the banner and options,
 * loads the ad and ends the refresh. Banner taps are routed by redirectType; banner type 10 and
 * option taps both go through handleAction, which either starts an activity or posts EventMessage
 * 10034 with a ClassifyRequest on EventBus. The adManager field is shared by loadAd, which
 * replaces it, and onDestroy, which releases it.
 */
package com.quaronia.finevideo.module.main.play_ways

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPlayWaysBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.play_ways.adapter.PlayWaysBannerAdapter
import com.quaronia.finevideo.module.main.play_ways.adapter.PlayWaysOptionAdapter
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.json.JSONObject
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AppConfig
import unnamed.ClassifyRequest
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.StringUtils
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * 玩法页/首页
 */
class PlayWaysFragment :
    BaseVBFragment<FragmentPlayWaysBinding, PlayWaysVM>(),
    View.OnClickListener,
    PlayWaysOptionAdapter.OnOptionClickListener,
    PlayWaysBannerAdapter.OnBannerClickListener {
    /**
     * The parent argument is not used; the binding is inflated from the inflater alone.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentPlayWaysBinding {
        return FragmentPlayWaysBinding.inflate(inflater)
    }

    /**
     * Both adapters are built lazily on first access and get this fragment as their click
     * listener, so taps arrive in onBannerClick and onOptionClick.
     */
    private val bannerAdapter: PlayWaysBannerAdapter by lazy { PlayWaysBannerAdapter(this) }
    /**
     * Starts with an empty list; rows appear only after homeLiveData delivers a non-empty
     * faceIconList.
     */
    private val optionAdapter: PlayWaysOptionAdapter by lazy { PlayWaysOptionAdapter(mutableListOf(),this) }

    companion object {
        /**
         * Attaches an empty Bundle as arguments, so the fragment takes no startup parameters.
         */
        fun newInstance(): PlayWaysFragment {
            val playWaysFragment = PlayWaysFragment()
            val args = Bundle()
            playWaysFragment.arguments = args
            return playWaysFragment
        }
    }

    /**
     * The banner and option views are configured before the homeLiveData observer is registered,
     * so both adapters are attached by the time data arrives.
     */
    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        setupBannerView()
        setupOptionView()
        setupVipUI()
        binding.ivBtnMine.setOnClickListener {
            val intent = Intent()
            activity?.let { it1 ->
                intent.setClass(
                    it1,
                    MineActivity::class.java
                )
                it1.startActivity(intent)
            }
        }
        // Pull-to-refresh is on and load-more is off; each pull re-requests the home info, and
        // finishRefresh is called only from the observer below.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestHomeInfo()
        }
        // The observer follows this fragment's lifecycle. A null or empty banner or icon list
        // leaves the current content untouched, so a refresh that returns nothing keeps the
        // previous page. loadAd and finishRefresh run on every emission, even when both lists are
        // null.
        viewModel.homeLiveData.observe(this) {
            it?.bannerList?.let {
                if (it.isNotEmpty()) {
                    binding.bvpPlayWaysBanner.Qi8(it)
                }
            }
            it?.faceIconList?.let {
                if (it.isNotEmpty()) {
                    optionAdapter.setNewData(it)
                }
            }
            loadAd()
            binding.refreshLayout.finishRefresh()
        }
        loadMainVM()
        // If isNewUserSubscribed is false, the upgrade animation is hidden outright, overriding
        // the isVip-based visibility from setupVipUI. Otherwise the VIP live data drives it: while
        // the value is false it is shown, and once it is true it is hidden and its animation is
        // cancelled.
        if (!VipManager.isNewUserSubscribed()) {
            binding.lavUpdateVip.isVisible = false
        } else {
            VipManager.getVipLiveData().observe(this) {
                if (it) {
                    binding.lavUpdateVip.cancelAnimation()
                }
                binding.lavUpdateVip.isVisible = !it
            }
        }
        VideoEffectTracker.trackPageView(StringDecoder.decode("", ""))
    }

    /**
     * Uses the activity-scoped MainVM, so the mark is shared with the host activity and its other
     * tabs; 4 is passed as the tab index.
     */
    private fun loadMainVM() {
        getActivityViewModel(MainVM::class.java).markTabShown(4)
    }

    /**
     * 设置bannerView
     */
    private fun setupBannerView() {
        // Configures the banner pager with the fragment lifecycle, spacings converted from 4, 10,
        // 4 and 32 dp to pixels, the adapter and a page-change callback, then calls NZkrf last,
        // after every setting is in place.
        binding.bvpPlayWaysBanner.apply {
            rgJ(lifecycle)
            BCO(
                SizeUtils.dp2px(4f),
                SizeUtils.dp2px(10f)
            )
            zFx(SizeUtils.dp2px(4f))
            SF0(0,0,0,SizeUtils.dp2px(32f))
            f3v(0)
            SV4(bannerAdapter)
            vVx(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The bounds check skips positions outside the current data, and items that
                    // are not Banner are not tracked, so only real banners report a show event.
                    val data = binding.bvpPlayWaysBanner.data
                    if (position >= 0 && position < data.size) {
                        val bannerInfo = data[position]
                        if (bannerInfo is Banner) {
                            trackBannerShow(bannerInfo.adName)
                        }
                    }
                }
            })
            NZkrf()

        }
    }

    /**
     * 设置功能列表
     */
    private fun setupOptionView() {
        binding.rvPlayWaysOptions.adapter = optionAdapter
        // Every option cell gets a 13 dp gap on its right and top; left and bottom keep the
        // defaults from the base call.
        binding.rvPlayWaysOptions.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = SizeUtils.dp2px(13f)
                outRect.top = SizeUtils.dp2px(13f)
            }
        })
    }

    /**
     * 设置会员提示
     */
    private fun setupVipUI() {
        // Taps go to this fragment's onClick, and the view starts visible only for users who are
        // not VIP.
        binding.lavUpdateVip.apply {
            setOnClickListener(this@PlayWaysFragment)
            isVisible = !VipManager.isVip()
        }
    }

    /**
     * Only the upgrade view is handled; any other id, or a null view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            /**
             * 更新会员
             */
            R.id.lav_update_vip -> {
                // Opens the VIP screen with request code 1009. The click event is sent only when
                // getTrackInfo returns non-null, while trackEvent always runs.
                VipActivity.launcher.start(
                    requireActivity(),
                    null,
                    1009,
                    initCheck = StringDecoder.decode("", "")
                )
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackClick(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        it
                    )
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad loader is released in onDestroy rather than onDestroyView; the null-safe call
        // covers the case where no ad was ever loaded.
        adManager?.destroy()
    }

    //加载广告
    private fun loadAd() {
        // The ad renders into flAdContainer, which the listener below shows or hides.
        val bannerConfig = AdRequestConfig().apply {
            container = binding.flAdContainer
        }
        // Each call builds a new AdLoader2 for the PLAY_WAY_FLOW product id and stores it in
        // adManager, which the listener and onDestroy then use.
        adManager = AdLoader2(
            requireContext(),
            AdRequest(AdProductIdConst.PLAY_WAY_FLOW.adProductId),
            bannerConfig,
            object : AdListener2 {
                // The container is cleared before showing, so views from an earlier ad do not
                // stack with the new one.
                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = true
                    adManager?.show(requireActivity())
                }

                // Failure and error both hide the container and report through trackAdEvent; the
                // error path joins the code and message into a single string, and a null adError
                // yields the text "null" for each.
                override fun onAdFailed(errorMsg: String?) {
                    trackAdEvent(StringDecoder.decode("", ""), errorMsg)
                    binding.flAdContainer.isVisible = false
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = false
                }

                override fun onAdError(adError: AdError2?) {
                    trackAdEvent(StringDecoder.decode("", ""),StringDecoder.decode("", "")+adError?.code+StringDecoder.decode("", "")+adError?.message)
                    binding.flAdContainer.isVisible = false
                }
            })
        // load and play are called straight after construction, with no wait for a loaded state.
        adManager?.load()
        adManager?.play()
    }

    private var adManager: AdLoader2? = null

    /**
     * Reads getTrackInfo for the template type and template separately; when it is null, both are
     * passed as null. error is null unless the caller supplies one.
     */
    private fun trackAdEvent(event: String?, error: String? = null) {
        VideoEffectTracker.trackAdEvent(
            event, VideoEffectTracker.getTrackInfo()?.templateType,
            VideoEffectTracker.getTrackInfo()?.template,
            AdProductIdConst.PLAY_WAY_FLOW.adProductId,
            error
        )
    }

    /**
     * An empty redirectUrl stops every banner type, and any redirectType not listed below is
     * ignored.
     */
    override fun onBannerClick(bannerInfo: Banner) {
        if (StringUtils.isEmpty(bannerInfo.redirectUrl)) {
            return
        }
        when (bannerInfo.redirectType) {
            //跳编辑页，定模板，
            2 -> {
                // Type 2 needs parsed redirect info with at least a templateId, a classifyId or a
                // templateType above 0. For example, a null templateType with both ids empty
                // returns without navigating.
                val redirectInfo = viewModel.parseRedirectInfo(bannerInfo.redirectUrl) ?: return
                if (StringUtils.isEmpty(redirectInfo.templateId) && StringUtils.isEmpty(redirectInfo.classifyId) && ((redirectInfo.templateType
                        ?: 0) <= 0)
                ) {
                    return
                }
                // templateType 2 opens face detail with a one-element id list, and a null
                // templateId aborts the whole click through the return inside arrayListOf. Type 3
                // opens image matting, and any other value, including null, opens video detail.
                when (redirectInfo.templateType) {
                    2 -> {//照片
                        FaceDetailActivity.start(
                            requireActivity(),
                            0,
                            StringDecoder.decode("", "") + bannerInfo.adName,
                            arrayListOf(redirectInfo.templateId ?: return)
                        )
                    }

                    3 -> {//图片抠图
                        ImageMattingDetailActivity.startWithDetail(
                            requireActivity(),
                            StringDecoder.decode("", "") + bannerInfo.adName + StringDecoder.decode("", ""),
                            redirectInfo.templateId
                        )
                    }

                    else->{//视频编辑
                        // Video detail receives a single template item with an empty name, plus
                        // two integer extras set to 0.
                        val item = VideoTemplateItem().apply {
                            templateId = redirectInfo.templateId
                            templateName = ""
                        }
                        val intent = Intent()
                        intent.putExtra(StringDecoder.decode("", ""), arrayListOf(item))
                        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "") + bannerInfo.adName)
                        intent.putExtra(StringDecoder.decode("", ""), 0)
                        intent.putExtra(StringDecoder.decode("", ""), 0)
                        activity?.let {
                            intent.setClass(it, VideoDetailActivity::class.java)
                            it.startActivity(intent)
                        }
                    }
                }
            }
            //跳空创页，指定分类
            1 -> {
                // Type 1 posts a ClassifyRequest whose first argument is 2 and whose second is 0
                // when classifyId is null or empty, otherwise -1.
                val redirectInfo = viewModel.parseRedirectInfo(bannerInfo.redirectUrl) ?: return
                EventBus.getDefault()
                    .post(EventMessage(10034, ClassifyRequest(
                        2, if (redirectInfo.classifyId.isNullOrEmpty()) 0 else -1,
                        redirectInfo.classifyId
                    )))
            }
            //外链
            4 -> {
                // Type 4 hands the raw redirectUrl and a true flag to VideoCategoryActivity, then
                // tracks the banner name.
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), bannerInfo.redirectUrl)
                intent.putExtra(StringDecoder.decode("", ""), true)
                activity?.let {
                    intent.setClass(it, VideoCategoryActivity::class.java)
                    it.startActivity(intent)
                }
                trackEvent(bannerInfo.adName)
            }
            //跳空创页，指定tab
            12 -> {
                // Works like type 1, except the first argument comes from tabid and falls back to
                // 2 when tabid is null.
                val redirectInfo = viewModel.parseRedirectInfo(bannerInfo.redirectUrl) ?: return
                EventBus.getDefault()
                    .post(EventMessage(10034, ClassifyRequest(
                        redirectInfo.tabid ?: 2, if (redirectInfo.classifyId.isNullOrEmpty()) 0 else -1,
                        redirectInfo.classifyId
                    )))
            }

            //AI功能跳转
            10 -> {
                // Type 10 parses redirectUrl as JSON. actionId starts as the banner id and is
                // replaced only by a non-empty id from the JSON. Malformed JSON or a missing key
                // ends the tap silently. For example, an empty id keeps bannerInfo.id.
                var actionType: Int = 0
                var actionId: String = bannerInfo.id
                try {
                    val json = JSONObject(bannerInfo.redirectUrl)
                    actionType = json.getInt(StringDecoder.decode("", ""))
                    val id = json.getString(StringDecoder.decode("", ""))
                    if (StringUtils.isNotEmpty(id)) {
                        actionId = id
                    }
                } catch (e: Exception) {
                    return
                }
                handleAction(actionType, bannerInfo.lockType, actionId, bannerInfo.redirectJson)
            }
        }

    }

    /**
     * Shared by banner type 10 and option taps. An actionType not listed below does nothing.
     * actionId and redirectJson may be null.
     */
    private fun handleAction(actionType: Int, lockType: Int, actionId: String? = null, redirectJson:String? = null) {
        when (actionType) {
            /**
             * 视频AI
             */
            2, 1, 4 -> {
                // Types 1, 2 and 4 open the AI effect preview with the action type and lock type,
                // then track the action's text.
                AIEffectPreviewActivity.start(requireContext(), actionType, lockType)
                trackEvent(AIEffectCommonViewModel.getActionText(actionType))
            }
            /**
             * 视频素材
             */
            3,6,10 -> {
                // For type 10, the id comes only from redirectJson; types 3 and 6 use actionId.
                // The second argument is 2 for type 10 and 3 otherwise. For example, type 6 with
                // actionId "x" posts ClassifyRequest(2, 3, "x").
                val realActionId = if(actionType == 10)viewModel.extractRedirectUrl(redirectJson) else actionId
                //拼接请求参数给到素材库
                val classifyRequest = ClassifyRequest(
                    2,
                    if (actionType == 10) 2 else 3,
                    realActionId
                )
                EventBus.getDefault()
                    .post(EventMessage(10034,classifyRequest))
                /**
                 * 配音、配乐音效都传素材库,配音需要区分是配音库模板id还是素材库模板id
                 */
                val eventName = AIEffectCommonViewModel.getActionText(actionType)
                // Type 10 picks one of two event names depending on whether redirectJson is
                // non-empty; types 3 and 6 use the action's text.
                trackEvent(
                    if (actionType == 10) {
                        if (StringUtils.isNotEmpty(redirectJson)) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode("", "")
                        }
                    } else {
                        eventName
                    }
                )
            }

            /***
             * 水印去除
             */
            5,7,8 -> {
                // Type 8 returns early only when isAiEffectEnabled is true; otherwise it falls
                // through to the shared material request below, like type 5. Type 7 always opens
                // the hair style guide and returns.
                when (actionType) {
                    8 -> {
                        if (AppConfig.isAiEffectEnabled()) {
                            val realType =
                                if (AppConfig.isAiEffectEnabled()) 0 else 2 //0图片，2视频
                            AIEffectPreviewActivity.start(requireContext(), 2, realType)
                            trackEvent(StringDecoder.decode("", ""))
                            return
                        }
                    }
                    7 -> {
                        AIEffectHairStyleGuideActivity.start(requireActivity())
                        trackEvent(StringDecoder.decode("", ""))
                        return
                    }
                }
                // The id from redirectJson is preferred, with actionId as the fallback, and the
                // request's second argument is 1.
                val realActionId = viewModel.extractRedirectUrl(redirectJson)
                //拼接请求参数给到素材库
                val classifyRequest = ClassifyRequest(
                    2,
                   1,
                    if(StringUtils.isNotEmpty(realActionId))realActionId else actionId
                )
                EventBus.getDefault()
                    .post(EventMessage(10034,classifyRequest))
                // Type 5 tracks its action text; type 8, reaching here, tracks a fixed name.
                trackEvent(if(actionType==5) AIEffectCommonViewModel.getActionText(actionType) else StringDecoder.decode("", ""))
            }
            /**
             * 宝宝预测
             */
            11 -> {
                // Uses the same id preference as above; if both ids are empty or null, an empty
                // string is passed to the baby prediction screen.
                val realActionId = viewModel.extractRedirectUrl(redirectJson)
                BabyPredictDetailActivity.start(requireContext(), if(StringUtils.isNotEmpty(realActionId))realActionId else actionId?:"")
                trackEvent(StringDecoder.decode("", ""))
            }
            /**
             * 面试脚本
             */
            12->{
                //拼接请求参数给到面试脚本
                val classifyRequest = ClassifyRequest(
                    14,
                    0,
                    null
                )
                // Type 12 posts ClassifyRequest(14, 0, null) and ignores both actionId and
                // redirectJson.
                EventBus.getDefault()
                    .post(EventMessage(10034,classifyRequest))
                trackEvent(StringDecoder.decode("", ""))
            }
            14->{
                // Type 14 uses the same id preference as type 11 and posts a request whose second
                // argument is 3.
                val realActionId = viewModel.extractRedirectUrl(redirectJson)
                //拼接请求参数给到交互特效
                val classifyRequest = ClassifyRequest(
                    2,
                    3,
                    if(StringUtils.isNotEmpty(realActionId))realActionId else actionId
                )
                EventBus.getDefault()
                    .post(EventMessage(10034,classifyRequest))
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    //首页AI工具位item点击事件
    override fun onOptionClick(item: FaceIcon) {
        // Option taps follow the same routing as banner type 10, but actionId comes straight from
        // the item's id instead of parsed JSON.
        handleAction(item.actionType, item.lockType, item.id,item.redirectJson)
    }

    //统计首页banner和aitools
    private fun trackBannerShow(name: String?) {
        // The name is appended to a prefix, so a null name is recorded as the text "null".
        VideoEffectTracker.trackBannerShow(StringDecoder.decode("", "") + name)
    }

    private fun trackEvent(name: String?) {
        // Uses the same prefix-plus-name form as trackBannerShow, so a null name also becomes
        // "null".
        VideoEffectTracker.trackEvent(StringDecoder.decode("", "") + name)
    }

}
