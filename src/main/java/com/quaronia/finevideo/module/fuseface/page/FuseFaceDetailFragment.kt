/*
 * Shows one fuse-face template's detail page (author, cover and collect state) and routes its
 * select-picture button to FuseFaceEditActivity once storage permission and the template's lock
 * type allow it. The detail either comes from setVideoDetailOrId before the view exists or is
 * fetched by the view model, whose LiveData feeds onVideoDetailLoaded and then bindVideoDetail.
 * For lock type 1, a rewarded ad is preloaded once. Its listener moves adState through its states
 * and shows or hides the tip views, and closing the ad opens the editor only if the loader reports
 * the reward earned. Lock types 2 and 4 open a subscription dialog whose dismiss result may lead
 * to login or the editor, and VIP users skip both the ad and the dialog.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailFragmentVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AbValueStore
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader2
import unnamed.Logger2
import unnamed.PermissionHelper2
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * 主体融合
 */
class FuseFaceDetailFragment : BaseVBFragment<FragmentFuseFaceDetailBinding, FuseFaceDetailFragmentVM>() {

    /**
     * Label sent to tracking and to the edit model as categoryLabel; initView falls back to an
     * empty value when the argument is absent.
     */
    private var categoryName: String? = null

    /**
     * Read from arguments in initView, 0 when there are no arguments, and forwarded unchanged to
     * the edit model.
     */
    private var templateIndex: Int = 0

    /**
     * Only consulted when no detail object was supplied: initView passes it to
     * viewModel.loadVideoDetail.
     */
    private var templateId: String? = null

    private val logTag: String = StringDecoder.decode("", "")

    /**
     * Stays -1 until initView reads the argument; forwarded as the edit model's source.
     */
    private var templateSource = -1

    /**
     * Null until supplied by setVideoDetailOrId or loaded by the view model, and cleared in
     * onDestroyView, so a recreated view goes through loadVideoDetail.
     */
    private var videoDetail: VideoDetailResponse? = null

    private var firstAnimator: AnimatorSet? = null

    private var secondAnimator: AnimatorSet? = null

    /**
     * Current rewarded-ad loader; loadRewardAd releases the previous one before replacing it.
     */
    private var rewardAd: AdLoader2? = null

    /**
     * Lets applyTemplateLock preload the reward ad at most once per fragment instance; as a field
     * it stays false across view recreation.
     */
    private var autoShowPending = true

    /**
     * Shared with the ad listener, which writes the load/show state and skip flag; showRewardAd
     * and onDownloadMaterialBtnClick read it to choose between showing, waiting, reloading or
     * opening the editor.
     */
    private var adState = AdStateHolder()

    companion object {

        // Packs source, category and index into the arguments Bundle that initView reads back.
        fun newInstance(
            categoryName: String?,
            templateSource: Int,
            templateIndex: Int,
        ): FuseFaceDetailFragment {
            val arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), templateSource)
                putString(StringDecoder.decode("", ""), categoryName)
                putInt(StringDecoder.decode("", ""), templateIndex)
            }
            return FuseFaceDetailFragment().apply {
                this.arguments = arguments
            }
        }
    }

    /**
     * Fragment 负责创建自己的 ViewBinding。
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFuseFaceDetailBinding {
        return FragmentFuseFaceDetailBinding.inflate(inflater)
    }

    /**
     * 初始化 UI 与数据监听。
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Arguments are read before the observers and the load because bindVideoDetail uses
        // categoryName for tracking.
        val args = arguments
        templateSource = args?.getInt(StringDecoder.decode("", "")) ?: -1
        categoryName = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        templateIndex = args?.getInt(StringDecoder.decode("", "")) ?: 0
        viewModel.initArguments(args)

        viewModel.videoDetail.observe(viewLifecycleOwner) { detail ->
            // 详情拿到后绑定视图。
            onVideoDetailLoaded(detail)
        }

        // Each emission flips the local isCollect instead of reading a server value, so the icon
        // and toast follow the request sent by the ivCollect click.
        viewModel.collectStateLiveData.observe(viewLifecycleOwner) {
            videoDetail?.let {
                // 更新本地收藏状态。
                it.isCollect = !it.isCollect
                ToastUtils2.showToast(
                    if (it.isCollect) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    requireContext()
                )
                EventBus.getInstance().post(
                    EventMessage(10017)
                )
                binding.ivCollect.setImageResource(
                    if (it.isCollect) R.mipmap.ic_detail_collected else R.mipmap.ic_detail_collect
                )
            }
        }

        // A detail injected before the view existed is bound at once; otherwise the view model
        // fetches by templateId and the videoDetail observer binds the result.
        if (videoDetail != null) {
            bindVideoDetail()
        } else {
            viewModel.loadVideoDetail(templateId)
        }


        // Sends 1 when the template is currently collected and 0 when not; the local flag only
        // changes when collectStateLiveData emits. Tracking runs on every tap, even with no detail
        // yet.
        binding.ivCollect.setOnClickListener {
            videoDetail?.let {
                // 提交收藏或取消收藏请求。
                viewModel.collectVideo(it.videoTemplateId.orEmpty(), if (it.isCollect) 1 else 0)
            }

            VideoEffectTracker.getTrackInfo()?.let {
                VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), it, null
                )
            }
        }

        binding.btnSelectPic.setOnClickListener {
            VideoEffectTracker.getTrackInfo()?.let {
                VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), it
                )
            }
            onDownloadMaterialBtnClick()
        }

        // Only non-VIP users are sent to VipActivity; for VIP users the tap does nothing.
        binding.tvVipTips.setOnClickListener {
            if (!VipManager.isVip()) {
                VipActivity.launcher.start(
                    requireActivity(),
                    getString(R.string.title_upgrade_vip),
                    1009,
                    videoDetail?.name,
                    initCheck = StringDecoder.decode("", "")
                )
            }
        }
    }

    /**
     * 绑定详情数据到视图。
     */
    private fun bindVideoDetail() {

        // 加载视频详情后，根据模板里面的锁机制去展示按钮
        applyTemplateLock(videoDetail?.templateLockType ?: 2)

        binding.ivHead.isVisible = true
        // Without an avatar URL the launcher icon is shown, and an empty nickname falls back to
        // the app name.
        if (StringUtils2.isNotEmpty(videoDetail?.userAvatarUrl)) {
            ImageLoader2.getInstance().loadCircleResource(
                requireContext(),
                videoDetail?.userAvatarUrl,
                binding.ivHead,
                R.mipmap.ic_mine_default_avatar,
                R.mipmap.ic_mine_default_avatar,
            )
        } else {
            ImageLoader2.getInstance().loadLauncherIcon(requireActivity(), binding.ivHead)
        }
        binding.tvUsername.text =
            if (StringUtils2.isNotEmpty(videoDetail?.userNickname)) videoDetail?.userNickname else getString(
                R.string.app_name)

        binding.ivCollect.setImageResource(
            if (videoDetail?.isCollect == true) R.mipmap.ic_detail_collected else R.mipmap.ic_detail_collect
        )

        ImageLoader2.getInstance().loadImageOrWebp(
            requireContext(),
            0,
            videoDetail?.coverUrl,
            videoDetail?.coverGifUrl,
            binding.ivCover
        )

        // Tracking info is replaced on every bind, so later trackEvent and trackTemplate calls
        // report this template; isVip carries the lock type, 2 when no detail.
        VideoEffectTracker.setTrackInfo(
            VideoEffectTrackInfo(
                isVip = videoDetail?.templateLockType ?: 2,
                categoryFrom = StringDecoder.decode("", ""),
                category = categoryName.toString(),
                templateName = videoDetail?.name.toString(),
                categoryTemplate = "$categoryName-${videoDetail?.name}",
                templateId = videoDetail?.id.toString()
            )
        )

        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), it
            )
        }
    }

    override fun onDestroyView() {
        firstAnimator?.cancel()
        secondAnimator?.cancel()
        // Releasing the loader and dropping the detail before super ensures neither outlives the
        // view.
        rewardAd?.release()
        videoDetail = null
        super.onDestroyView()
    }

    /**
     * 发起广告加载，并在回调中更新广告状态与提示视图。
     */

    private fun loadRewardAd() {
        // Releasing first keeps one loader alive. State goes PREPARING, then LOADING just before
        // load(), so a LOADED or failure callback arriving during or after load() is not
        // overwritten.
        rewardAd?.release()
        trackTemplateEvent(StringDecoder.decode("", ""))
        adState.setState(AdState.PREPARING)
        val adRequestConfig = AdRequestConfig().apply {
            // videoType 2 or 3 takes the first placement; any other type, or no detail, takes the
            // second.
            placement = if (isSpecialVideoType()) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        }
        rewardAd = AdLoader2(
            context, AdRequest(AdProductIdConst.commonVideoAdId), adRequestConfig, object :
                AdListener2 {
                // While the ad plays the side, center and header tips are shown; the terminal
                // callbacks below pass true to hide them again.
                override fun onAdShowed() {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.SHOWED)
                    setAdShowSideTipView()
                    setAdShowCenterTipView()
                    setAdHeaderRewardTipView()
                }

                override fun onShowFailed() {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.setState(AdState.SHOW_FAILED)
                }

                override fun onAdLoaded() {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.LOADED)
                }

                override fun onAdError(error: AdError2?) {
                    trackTemplateEvent(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error?.code + StringDecoder.decode("", "") + error?.message)
                    // Both load-failure paths set LOAD_FAILED, so the next showRewardAd reloads
                    // rather than shows.
                    adState.setState(AdState.LOAD_FAILED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdFailed(error: String?) {
                    trackTemplateEvent(StringDecoder.decode("", ""), error)
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", "") + error)
                    adState.setState(AdState.LOAD_FAILED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdClosed() {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                    // Closing is where the reward is checked: checkAdWatchedThenEdit either opens
                    // the editor or loads a fresh ad.
                    adState.setState(AdState.CLOSED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                    checkAdWatchedThenEdit()
                }

                override fun onVideoCompleted() {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                    // Both completion callbacks set VIDEO_FINISHED; only onAdClosed moves on to
                    // the editor.
                    adState.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdClicked() {
                    setAdHeaderRewardTipView(true)
                }

                override fun onVideoFinished() {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                    adState.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onSkippedVideo() {
                    // Only records the skip; whether the editor opens is decided by the loader's
                    // reward flag when the ad closes.
                    adState.setSkipped(true)
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
                }

            })
        adState.setState(AdState.LOADING)
        rewardAd?.load()

    }

    /**
     * 发起广告播放，并依赖回调决定是否进入编辑。
     */
    private fun showRewardAd() {
        // Only LOADED shows the ad and LOADING asks the user to wait; every other state reloads,
        // e.g. a tap after a closed or failed ad starts a new load.
        rewardAd?.pause()
        if (adState.getState() == AdState.LOADED){
            rewardAd?.show(requireActivity())
            Logger2.AdLogger.d(logTag, StringDecoder.decode("", ""))
        } else if (adState.getState() == AdState.LOADING) {
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
        } else {
            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
            loadRewardAd()
        }
    }

    /**
     * 展示订阅引导弹窗，并在回调中处理登录或购买后的跳转。
     */
    private fun showSubscribeVipDialog() {
        // A missing detail counts as lock type 0; a decoded product id is passed only for lock
        // type 2.
        val lockType = videoDetail?.templateLockType ?: 0
        val productId = if (lockType == 2) StringDecoder.decode("", "") else ""
        VipSubscribePlanDialog.newInstance(
            lockType = lockType,
            trackInfo = VideoEffectTracker.getTrackInfo(),
            productId = productId,
            categoryFrom = StringDecoder.decode("", ""),
            onDialogDismiss = {
                if (it.isLoggedIn()) {
                    // The isLoggedIn() result tracks an event and opens login only when
                    // VipManager.isPhoneEligible(true) holds; any result other than these two does
                    // nothing.
                    VideoEffectTracker.getTrackInfo()?.let { trackInfo ->
                        VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), trackInfo)
                    }
                    if (VipManager.isPhoneEligible(true)){
                        LoginActivity.startFromFragment(this@FuseFaceDetailFragment)
                    }
                } else if (it.isPurchased()) {
                    // A purchase opens the editor directly, bypassing the lock-type check.
                    goToEdit()
                    VideoEffectTracker.getTrackInfo()?.let { trackInfo ->
                        VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), trackInfo)
                    }
                }

            },
            source = 10,
        ).show(childFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * 上报模板相关事件统计数据。
     */
    private fun trackTemplateEvent(action: String, position: String? = null) {
        // Template type and template come from the tracking info set in bindVideoDetail, so events
        // before the first bind report null for both.
        VideoEffectTracker.trackTemplate(
            action,
            VideoEffectTracker.getTrackInfo()?.templateType,
            VideoEffectTracker.getTrackInfo()?.template,
            AdProductIdConst.commonVideoAdId,
            position
        )
    }

    /**
     * 路由到视频编辑器并透传模板详情数据。
     */
    private fun goToEdit() {
        // Requires videoDetail to be non-null, since several fields below are read with !!.
        val videoTemplateId: String? = videoDetail?.videoTemplateId
        val configJsonUrl: String? = videoDetail?.configJsonUrl
        val uiJsonUrl: String? = videoDetail?.uiJsonUrl
        val extraJsonUrl: String? = videoDetail?.extraJsonUrl

        // backgroundPicMode is true only when the response's mode is 0; videoType starts as -1 and
        // is overwritten below, defaulting to 3 when the detail has none.
        val videoDetailModel = VideoDetailModel(
            videoTemplateId = videoDetail?.videoTemplateId,
            name = videoDetail?.name,
            sourceType = getSourceType(),
            description = videoDetail?.description ?: "",
            source = templateSource,
            coverUrl = videoDetail?.coverUrl,
            coverUrlShort = videoDetail?.coverUrlShort,
            coverGifUrl = videoDetail?.coverGifUrl,
            userAvatarUrl = "",
            sharePath = videoDetail?.sharePath,
            originalId = videoDetail?.originalId,
            categoryLabel = categoryName,
            aeProjectUrl = "",
            templateNumber = "",
            templateLockType = videoDetail!!.templateLockType,
            templateIndex = templateIndex,
            userId = 0L,
            replaceSeconds = videoDetail!!.replaceSeconds,
            captureYCoordinate = videoDetail!!.captureYCoordinate,
            picNum = videoDetail!!.picNums,
            textNums = videoDetail!!.textNums,
            backgroundPicMode = videoDetail?.backgroundPicMode == 0,
            videoType = -1,
            vipTryTimes = videoDetail!!.vipTryTimes
        )


        videoDetailModel.configJsonUrl = configJsonUrl
        videoDetailModel.uiJsonUrl = uiJsonUrl
        videoDetailModel.extraJsonUrl = extraJsonUrl
        videoDetailModel.videoType = videoDetail?.videoType ?: 3

        // All four identifiers must be non-empty; if any is missing the user gets a toast and no
        // permission prompt.
        if (StringUtils2.isNotEmpty(videoTemplateId) &&
            StringUtils2.isNotEmpty(configJsonUrl) &&
            StringUtils2.isNotEmpty(uiJsonUrl) &&
            StringUtils2.isNotEmpty(extraJsonUrl)) {

            // The editor starts only after the permission is granted; denial ends the flow
            // silently.
            PermissionHelper2.requestPermission<Unit>(requireActivity(), listOf<String>(StringDecoder.decode("", "")), StringDecoder.decode("", ""), onGranted =  {
                FuseFaceEditActivity.start(requireContext(), videoDetailModel)
            }, onDenied = {}, showRationale = true)

        } else {
            showToast(getString(R.string.toast_get_template_detail_faild))
        }

    }

    private fun onVideoDetailLoaded(detail: VideoDetailResponse?) {
        // A null detail is still bound, falling back to defaults such as lock type 2.
        videoDetail = detail
        bindVideoDetail()
    }

    /**
     * Wraps the callback-based helper as a suspend call that resumes true on grant and false on
     * denial; if neither callback fires the caller stays suspended.
     */
    suspend fun requestStoragePermission(): Boolean = suspendCoroutine { cont ->
        PermissionHelper2.requestPermission(
            activity = requireActivity(),
            permissions = listOf<String>(StringDecoder.decode("", "")),
            rationale = StringDecoder.decode("", ""),
            onGranted = { cont.resume(true) },
            onDenied = { cont.resume(false) },
            showRationale = true
        )
    }


    private fun onDownloadMaterialBtnClick() {
        // Checks run in order: permission, VIP bypass, then lock type. Type 0 opens the editor; 1
        // opens it only when the reward is ready and unclaimed, else shows or reloads the ad; 2
        // and 4 open the dialog; other values or a missing detail do nothing.
        lifecycleScope.launch {
            val granted = requestStoragePermission()
            if (!granted) return@launch
            if (VipManager.isVip()) {
                goToEdit()
                return@launch
            }
            when (videoDetail?.templateLockType) {
                0 -> goToEdit()
                1 -> {
                    Logger2.AdLogger.d(logTag, StringDecoder.decode("", "") + adState.isRewardReady() + StringDecoder.decode("", "") + adState.isRewardClaimed())
                    if (adState.isRewardReady() && !adState.isRewardClaimed()) {
                        goToEdit()
                    } else {
                        showRewardAd()
                    }
                }

                2, 4 -> showSubscribeVipDialog()
            }
        }
    }

    private fun applyTemplateLock(lockType:Int) {
        // Runs on each bind. For VIP users only an event is tracked and the flag stays true, so
        // this repeats on later binds; others get the button relabelled and the ad preloaded once.
        if (lockType == 1 && autoShowPending ) {
            if (VipManager.isVip()) {
                trackTemplateEvent(StringDecoder.decode("", ""))
            } else {
                autoShowPending = false
                binding.btnSelectPic.text = StringDecoder.decode(
                    "",
                    "",
                )
                loadRewardAd()
            }
        }
    }

    private fun checkAdWatchedThenEdit() {
        // 检查广告任务是否完成
        val fullyWatched = rewardAd?.adParams?.isRewarded() == true
        if (!fullyWatched) {
            ToastUtils2.showToast(
                getString(com.quaronia.finevideo.R.string.ad_has_not_watch_finished_cannot_use),
                requireContext()
            )
            loadRewardAd()
        } else {
            goToEdit()
        }
    }

    private fun getSourceType(): Int {
        // Example: videoType 2 or 3 gives 3; anything else, or no detail, gives 1.
        return if (isSpecialVideoType()) {
            3
        } else {
            1
        }
    }

    private fun isSpecialVideoType(): Boolean {
        // Returns false when no detail is held.
        videoDetail?.let { detail ->
            return detail.videoType == 2
                    || detail.videoType == 3
        }
        return false

    }

    /** The page's views exist: a detail can be shown on it. */
    fun isPageReady() = view != null

    fun setVideoDetailOrId(templateId: String?, videoDetail: VideoDetailResponse?){
        // Only stores values: a non-null detail wins and the id is ignored, and a non-empty id is
        // kept otherwise. Nothing is bound here, so values take effect at the next initView.
        if (videoDetail != null){
            this.videoDetail = videoDetail
        } else if(StringUtils2.isNotEmpty(templateId)){
            this.templateId = templateId
        }

    }

    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            // Each tip is keyed by the class's simple name plus a decoded suffix, and hiding uses
            // the same tag; the side tip stays until hidden.
            val tag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed){
                TipLogger.hide(tag)
            } else {
                TipLogger.showSide(StringDecoder.decode("", ""), tag)
            }
        }
    }

    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed){
                TipLogger.hide(tag)
            } else {
                // The center tip is inflated from the current top activity and hides itself after
                // 2500 ms.
                val params = TipViewFactory.createParams(requireContext())
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                TipLogger.showView(tag, TipViewFactory.createView(inflater), params)
                delay(2500) // 自动隐藏
                TipLogger.hide(tag)
            }
        }
    }

    private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
        // When AbValueStore.isEnabled() is false, both showing and hiding the header tip are
        // skipped.
        if (!AbValueStore.isEnabled()) return
        lifecycleScope.launch {
            val tag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed){
                TipLogger.hide(tag)
            } else {
                TipLogger.show(tag)
            }
        }
    }

}
