/*
 * Shows a single template's detail page: its author, its cover, a preview video, a collect toggle
 * and a make button that leads to the making screen. initView reads the fragment arguments into
 * the view model and asks it to load the detail. The detail arrives on videoDetailLive and goes
 * through bindVideoDetail, which calls requestPlay; the play auth then arrives on playLive and
 * goes through applyPlayAuth. A make tap goes through handleMakeAction, which either opens the
 * making page at once or first requires a rewarded ad, a VIP page or an unlock page. Those screens
 * report back through onActivityResult. The fields adState, adShowPending and adLoader, together
 * with viewModel.isProcessing, carry the unlock progress between these steps.
 */
package com.quaronia.finevideo.module.photosing.detail.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentPhotoSingDetailBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.camera.FaceCameraActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailAddPortraitDialog
import com.quaronia.finevideo.module.detail.face.FaceDetailUploadPhotoDialog
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.photosing.detail.vm.PhotoSingDetailVM
import com.quaronia.finevideo.module.photosing.making.page.PhotoSingMakingActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.AdWheelConfigHolder
import unnamed.AppConfig
import unnamed.CacheManager
import unnamed.CornerTransform
import unnamed.CrossFadeFactory
import unnamed.DrawableTransform
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.FastClickGuard
import unnamed.FaceItem
import unnamed.ImageLoader2
import unnamed.Logger
import unnamed.PermissionHelper2
import unnamed.RendezvousChannel
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.VipManager
import unnamed.VideoEffectTracker

/**
 * Acts as the click listener for the back, collect and make views registered in initView, so every
 * tap on them goes through onClick.
 */
class PhotoSingDetailFragment :
    BaseVBFragment<FragmentPhotoSingDetailBinding, PhotoSingDetailVM>(), View.OnClickListener {

    /**
     * showAd sets this when the ad is not ready yet; onAdLoaded clears it before showing, so a
     * later background preload does not pop the ad up by itself.
     */
    private var adShowPending = false // 广告加载完成后是否立即展示
    /**
     * Holds the state of the current rewarded ad. showAd reads it to decide whether to show now or
     * wait, and handleAdNotFinished uses it to judge an early close.
     */
    private val adState = AdStateHolder()

    /**
     * Created in initView and disposed in onDestroyView, so bus events stop reaching the binding
     * once the view is gone.
     */
    private var eventDisposable: Disposable? = null
    /**
     * loadRewardAd destroys the previous loader before replacing it, so at most one loader is held
     * at a time.
     */
    private var adLoader: AdLoader2? = null
    /**
     * Kept so that onActivityResult can dismiss both portrait dialogs after a photo is picked;
     * each dialog's close callback also nulls its own field.
     */
    private var addPortraitDialog: FaceDetailAddPortraitDialog? = null
    private var uploadPhotoDialog: FaceDetailUploadPhotoDialog? = null
    /**
     * hideAdLoadingDialog finishes this dialog and nulls the field, so a second hide does nothing.
     */
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null

    /**
     * Event code 20001 pauses and disables the player once a detail exists. Code 20002 resumes the
     * player only when its String data equals this page's templateId, so a resume carrying another
     * template id is ignored.
     */
    private fun handlePlayerEvent(message: EventMessage) {
        if (message.code == 20001 && viewModel.videoDetail != null) {
            binding.cvvVideo.pause()
            binding.cvvVideo.setCanPlay(false)
        } else if (message.code == 20002 && message.data is String && message.data == viewModel.templateId) {
            binding.cvvVideo.start()
            binding.cvvVideo.setCanPlay(true)
        }
    }

    /**
     * The two `!!` lookups throw if the detail or its videoId is missing, so this relies on
     * playLive firing only after bindVideoDetail called requestPlay.
     */
    private fun applyPlayAuth(playAuthResponse: PlayResponse) {
        val vidSts = AliyunPlayAuth.AliyunPlayAuthBuilder()
        vidSts.setVid(viewModel.videoDetail?.videoId!!)
        vidSts.setPlayAuth(playAuthResponse.playAuth)
        // Auto play follows viewModel.autoPlay, which onResume sets to true and onPause sets to
        // false. An auth that arrives while the page is paused therefore does not start the video.
        binding.cvvVideo.setAutoPlay(viewModel.autoPlay)
        binding.cvvVideo.setPlayAuth(vidSts.build())
        // currentInfo is set in bindVideoDetail; until then nothing is tracked.
        VideoEffectTracker.currentInfo?.let { info ->
            VideoEffectTracker.track(StringDecoder.decode("", ""), info)
        }
    }

    /**
     * Runs only when collectLive reports true. The icon and the toast are chosen from
     * viewModel.isCollected, not from the argument. Afterwards event 10017 is posted on the
     * EventBus.
     */
    private fun onCollectChanged(collected: Boolean) {
        if (collected) {
            binding.ivCollect.setImageResource(
                if (viewModel.isCollected) R.mipmap.ic_face_detail_collected
                else R.mipmap.ic_face_detail_uncollect
            )
            if (viewModel.isCollected) {
                ToastUtils2.showToast(StringDecoder.decode("", ""), requireContext())
                viewModel.trackEvent(StringDecoder.decode("", ""))
            } else {
                ToastUtils2.showToast(StringDecoder.decode("", ""), requireContext())
            }
            EventBus.instance.post(EventMessage(10017))
        }
    }

    /**
     * Without a picked material the user is asked for a portrait instead. Picking one re-enters
     * this method from onActivityResult.
     */
    fun gotoMakingPage() {
        if (!viewModel.hasMaterialFile()) {
            showAddPortraitDialog()
            return
        }
        // The JSON is built inside a coroutine. After launching, or after the toast when the JSON
        // is blank, the material is cleared and isProcessing is reset, so the next make tap runs
        // the lock checks again.
        lifecycleScope.launch {
            val json = viewModel.toFaceMakingJson()
            if (StringUtils2.isNotBlank(json)) {
                PhotoSingMakingActivity.launch(
                    requireActivity(),
                    json,
                    viewModel.isTemplateSupported(),
                    viewModel.rewardUnlocked,
                    !viewModel.rewardUnlocked && viewModel.isProcessing
                )
            } else {
                ToastUtils2.showToast(StringDecoder.decode("", ""), requireContext())
            }
            viewModel.clearMaterial()
            viewModel.isProcessing = false
            VideoEffectTracker.currentInfo?.let { info ->
                VideoEffectTracker.track(StringDecoder.decode("", ""), info, null)
            }
        }
    }

    /**
     * The state moves from PREPARING to LOADING to LOADED or LOAD_FAILED. A shown ad then passes
     * through SHOWED and VIDEO_FINISHED and ends at CLOSED.
     */
    fun loadRewardAd() {
        adLoader?.destroy()
        adState.state = AdState.PREPARING // 广告准备中

        adLoader = AdLoader2(context, AdRequest(AdProductIdConst.commonVideoAdId), AdRequestConfig(), object : AdListener2 {
            override fun onAdLoaded() {
                adState.state = AdState.LOADED // 广告已经加载完成
                // A background preload nobody is waiting for stays at LOADED, and showAd can then
                // show it straight away.
                if (!adShowPending) {
                    return
                }
                adShowPending = false
                // Passing true lets the loading dialog finish with its delay before the ad covers
                // the screen.
                hideAdLoadingDialog(true)
                adLoader?.show(requireActivity())
            }

            override fun onAdError(adError: AdError2?) {
                hideAdLoadingDialog(false)
            }

            // Shows the centre tip for the running ad and also tries an interstitial ad on the top
            // activity.
            override fun onAdShowed() {
                adState.state = AdState.SHOWED // 广告已经展示给用户
                setAdShowCenterTipView()

                // 在显示广告后检查强插广告
                checkShowInteractiveAd()
            }

            override fun onAdShowFailed() {
                ToastUtils.showShort(StringDecoder.decode("", ""))
                adState.state = AdState.SHOW_FAILED // 广告展示失败
                setAdShowCenterTipView(true)
            }

            // Closing decides whether the user earned the unlock (see handleAdNotFinished) and
            // then removes the tip.
            override fun onAdClosed() {
                adState.state = AdState.CLOSED // 广告关闭
                handleAdNotFinished()
                setAdShowCenterTipView(true)
            }

            override fun onAdFailed(errorMsg: String?) {
                adState.state = AdState.LOAD_FAILED // 广告加载失败
                hideAdLoadingDialog(false)
                Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // The failure toast is skipped when ads are disabled app-wide; the log line above
                // is still written.
                if (!AppConfig.isAdDisabled()) {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                }
            }

            override fun onSkippedVideo() {
                // Only the skipped flag is recorded; the state keeps its last value.
                adState.skipped = true
            }

            override fun onVideoFinished() {
                adState.state = AdState.VIDEO_FINISHED // 广告视频播放完成
                setAdShowCenterTipView(true)
            }

            override fun onVideoEnd() {
                adState.state = AdState.VIDEO_FINISHED // 广告视频播放完成
                setAdShowCenterTipView(true)
            }
        })
        // The state is set to LOADING before load(), so any callback fired during loading replaces
        // it rather than being overwritten.
        adState.state = AdState.LOADING // 开始加载广告
        adLoader?.load()

        Logger.info(TAG, StringDecoder.decode("", ""))
    }

    /**
     * Both the show and the remove use the same key, the class simple name plus a suffix, so the
     * tip shown in onAdShowed is removed when the ad closes or finishes.
     */
    fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        val tipTxt = StringDecoder.decode("", "")
        lifecycleScope.launch {
            val screenName = this@PhotoSingDetailFragment::class.java.simpleName + StringDecoder.decode("", "")

            if (isAdClosed) {
                TipLogger.remove(screenName)
            } else {
                // The tip is inflated from the top activity, because the ad screen sits above this
                // fragment while it plays.
                val params = TipViewFactory.layoutParams(requireContext())
                // 创建包含提示文案的视图
                val tipView = TipViewFactory.create(
                    LayoutInflater.from(ActivityUtils.getTopActivity()),
                    tipTxt
                )
                TipLogger.show(screenName, tipView, params)
                // The tip stays up for at most 5000 ms (5 s) unless a close callback removes it
                // earlier.
                delay(5000)
                TipLogger.remove(screenName)
            }
        }
    }

    /**
     * Picks the tip text and then runs a short attention animation on it.
     */
    fun showMakeGuideTip() {
        val tvMakeGuideTip = binding.tvMakeGuideTip
        // A missing config makes this false, because null == 0 is false; a missing wheel config
        // gives 0. With both missing, the tip is hidden.
        val isFreeUsed = NewUserCashActivityMgr.loadConfig()?.materialCashStatus == 0
        val hasFreeUse = AdWheelConfigHolder.config?.freeUseMaterial ?: 0
        if (isFreeUsed) {
            tvMakeGuideTip.text = StringDecoder.decode("", "")
            tvMakeGuideTip.visibility = View.VISIBLE
        } else if (hasFreeUse > 0) {
            // The free-use count is formatted into the text; for example, freeUseMaterial=3
            // inserts 3.
            tvMakeGuideTip.text = String.format(StringDecoder.decode("", ""), hasFreeUse)
            tvMakeGuideTip.visibility = View.VISIBLE
        } else {
            tvMakeGuideTip.visibility = View.GONE
        }

        // 初始化整体的动画集合
        val animatorSet = AnimatorSet()

        // Each scale-style animator runs 300 ms with a linear interpolator; the animated property
        // names are passed as strings.
        val alphaIn = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1f, 1.05f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }

        val alphaIn2 = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1f, 1.05f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }

        // Keyframes 0, -5, 5 and 0 with repeatCount 2 make three passes of 300 ms each, or 900 ms
        // in total.
        val rotateAnimator =
            ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 0f, -5f, 5f, 0f).apply {
                repeatCount = 2
                duration = 300
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
            }

        val alphaOut = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1.05f, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }

        val alphaOut2 = ObjectAnimator.ofFloat(tvMakeGuideTip, StringDecoder.decode("", ""), 1.05f, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }

        // 定义顺序动画
        animatorSet.playSequentially(alphaIn, rotateAnimator, alphaOut)
        // Starts alphaIn2 with alphaIn and alphaOut2 with alphaOut inside the sequence built on
        // the line before, so each pair changes at the same moment.
        animatorSet.playTogether(alphaIn, alphaIn2)
        animatorSet.playTogether(alphaOut, alphaOut2)
        // 启动动画
        animatorSet.start()
    }

    /**
     * Runs whenever videoDetailLive delivers a non-null detail; a null detail leaves the page
     * untouched.
     */
    fun bindVideoDetail() {
        Logger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + viewModel.templateId)
        viewModel.videoDetail?.apply {
            // templateType 1 selects one source label; every other value selects the other.
            val videoSourceType = if (templateType == 1) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            // The fifth value joins sourceTag and name with a dash in a string template, for
            // example "home-Dance"; a null there is printed as "null".
            VideoEffectTracker.currentInfo = VideoEffectTrackInfo(
                templateLockType,
                videoSourceType,
                viewModel.sourceTag ?: "",
                name.orEmpty(),
                "${viewModel.sourceTag}-$name",
                id.orEmpty(),
                viewModel.sourceTag.orEmpty()
            )
            VideoEffectTracker.currentInfo?.let { info ->
                VideoEffectTracker.track(StringDecoder.decode("", ""), info)
            }
            // A blank avatar URL falls back to the launcher icon, and a blank nickname falls back
            // to the app name.
            if (StringUtils2.isNotBlank(userAvatarUrl)) {
                // 加载用户头像
                ImageLoader2.loadCircleResource(
                    requireContext(),
                    userAvatarUrl,
                    binding.ivAvatar,
                    R.mipmap.ic_mine_default_avatar,
                    R.mipmap.ic_mine_default_avatar
                )
            } else {
                ImageLoader2.loadLauncherIcon(
                    requireContext(),
                    binding.ivAvatar
                )
            }
            binding.tvNickname.text =
                if (StringUtils2.isNotBlank(userNickname)) userNickname else getString(R.string.app_name)

            val collected = viewModel.isCollected
            val collectIcon = if (collected)
                R.mipmap.ic_face_detail_collected
            else
                R.mipmap.ic_face_detail_uncollect
            binding.ivCollect.setImageResource(collectIcon)

            // 加载封面
            ImageLoader2.loadImageOrWebp(
                requireContext(),
                0,
                coverUrl,
                coverGifUrl,
                binding.ivCover
            )
            // Only supported templates get a preview player. The cover stays visible until the
            // first frame arrives.
            if (viewModel.isTemplateSupported()) {
                with(binding.cvvVideo) {
                    setMuteMode(false)
                    setupPlayer(true, FileUtils.getVideoCacheDir(), 3600, 50L)
                    setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    setOnFirstFrameStartListener {
                        // 视频播放的第一帧后隐藏封面
                        hideCoverImage()
                    }
                    // The reply arrives on playLive and is applied by applyPlayAuth.
                    viewModel.requestPlay()
                }
            }
            binding.ivCollect.visibility = View.VISIBLE
            binding.llUserInfo.visibility = View.VISIBLE
            // The ad badge is shown only for lockType 1.
            binding.ivIconAd.visibility = if (lockType == 1) View.VISIBLE else View.GONE

            // Preloads the rewarded ad for locked templates, so that showAd usually finds it at
            // LOADED.
            if (viewModel.isLocked(lockType) || lockType == 1) {
                loadRewardAd()
            }
            showMakeGuideTip()

            var btnBgRes = R.mipmap.anim_bg_fragment_face_detail_btn_make_text_same

            // lockType 1 and 2 both switch the button text and use the free-style animated
            // background.
            if (lockType == 1 || lockType == 2) {
                binding.tvBtnMake.text = StringDecoder.decode("", "")
                btnBgRes = R.mipmap.anim_bg_fragment_face_detail_btn_make_text_free
            }

            // 加载背景图
            val cornerTransform = CornerTransform(requireContext(), 0)
            Glide.with(requireContext())
                .load(btnBgRes)
                .transition(CrossFadeFactory.create(300))
                .placeholder(R.mipmap.img_placeholder)
                .optionalTransform(cornerTransform)
                .optionalTransform(WebpDrawable::class.java, DrawableTransform(cornerTransform))
                .into(binding.ivBtnMake)
        }
    }

    private fun hideCoverImage() {
        binding.ivCover.visibility = View.GONE
    }

    /**
     * Any load still in flight is cancelled first. LOADED and CLOSED count as ready, and the ad is
     * shown from the dialog's finish callback.
     */
    fun showAd() {
        adLoader?.cancel()
        // 检查广告是否已加载
        if (adState.state == AdState.LOADED || adState.state == AdState.CLOSED) {
            showAdLoadingDialog(isMakingVideo = true) {
                adLoader?.show(context as Activity)
            }
        } else {
            // For any other state the ad is shown later from onAdLoaded. For example, at
            // LOAD_FAILED a new load is started and the "reloading" toast appears, while at
            // LOADING only the "please wait" toast appears and no second load starts.
            adShowPending = true
            // 如果广告还没加载完成，显示加载动画并等待
            showAdLoadingDialog()

            val toastStr = when (adState.state) {
                AdState.LOADING -> requireContext().getString(R.string.loading_plz_wait)
                else -> requireContext().getString(R.string.ad_load_failed_reloading_plz_wait)
            }
            if (adState.state != AdState.LOADING) {
                loadRewardAd()
            }
            ToastUtils2.showToast(toastStr, requireContext())
        }
    }

    /**
     * Any open loading dialog is finished first, so only one is held. finishListener is handed to
     * the dialog.
     */
    fun showAdLoadingDialog(
        isMakingVideo: Boolean = false,
        finishListener: () -> Unit = {}
    ) {
        hideAdLoadingDialog(false)
        adLoadingDialog =
            TemplateAdLoadingAnimationDialog(requireContext(), isMakingVideo, finishListener, true)
        adLoadingDialog?.showPopupWindow()
    }

    /**
     * The dialog is stored in a field so that a later photo result can dismiss it. Tapping add
     * opens the upload dialog with needFinishLastDialog set to true.
     */
    fun showAddPortraitDialog() {
        viewModel.trackEvent(StringDecoder.decode("", ""))
        addPortraitDialog =
            FaceDetailAddPortraitDialog(requireContext(), object : FaceDetailAddPortraitDialog.Listener {
                override fun onCloseClick() {
                    viewModel.trackEvent(StringDecoder.decode("", ""))
                    addPortraitDialog = null
                }

                override fun onAddClick() {
                    viewModel.trackEvent(StringDecoder.decode("", ""))
                    showUploadPhotoDialog(true)
                }
            }).apply { showPopupWindow() }
    }

    /**
     * Picking from the album goes through selectMaterial with request code 1028. The camera is
     * started from this fragment, so its result also comes back to onActivityResult.
     */
    fun showUploadPhotoDialog(needFinishLastDialog: Boolean = false) {
        viewModel.trackEvent(StringDecoder.decode("", ""))
        uploadPhotoDialog = FaceDetailUploadPhotoDialog(
            requireContext(),
            object : FaceDetailUploadPhotoDialog.Listener {
                override fun onSelectFromAlbum() {
                    viewModel.trackEvent(StringDecoder.decode("", ""))
                    selectMaterial()
                }

                override fun onClose() {
                    viewModel.trackEvent(StringDecoder.decode("", ""))
                    uploadPhotoDialog = null
                }

                override fun onTakePhoto() {
                    lifecycleScope.launch {
                        // If permission is denied, nothing is tracked and the camera is not
                        // opened.
                        if (!checkCameraPermission()) {
                            return@launch
                        }
                        viewModel.trackEvent(StringDecoder.decode("", ""))
                        FaceCameraActivity.start(this@PhotoSingDetailFragment, false)
                    }
                }
            },
            needFinishLastDialog
        ).apply { showPopupWindow() }
    }

    /**
     * Makes the status bar transparent with light text over the video.
     */
    override fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            flymeOSStatusBarFontColor(R.color.white)
            statusBarDarkFont(false, 0.2f)
            transparentStatusBar()
            keyboardEnable(true)
        }.init()
    }

    /**
     * Reads the template id and source tag from the arguments, starts the detail load, counts a
     * preview and then wires the clicks, bus events and LiveData observers.
     */
    override fun initView(savedInstanceState: Bundle?) {
        VipManager.refreshVipFlag()
        viewModel.templateId = arguments?.getString(StringDecoder.decode("", ""))
        viewModel.sourceTag = arguments?.getString(StringDecoder.decode("", ""))
        viewModel.loadVideoDetail()
        viewModel.addPreviewCount()
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.flBtnMake.setOnClickListener(this)
        binding.ivBtnMake.setOnClickListener(this)
        eventDisposable =
            EventBus.instance.observe(EventMessage::class.java).compose(RendezvousChannel())
                .subscribe {
                    handlePlayerEvent(it)
                }

        // The observers use the fragment itself as the lifecycle owner.
        viewModel.videoDetailLive.observe(this) { response ->
            onVideoDetailChanged(response)
        }

        viewModel.playLive.observe(this) { playAuth ->
            playAuth?.let { applyPlayAuth(it) }
        }

        // A null value is treated as false, so onCollectChanged does nothing for it.
        viewModel.collectLive.observe(this) { collected ->
            onCollectChanged(collected == true)
        }
    }

    /**
     * If the detail has not arrived yet, the arguments are read again and the load is retried. The
     * method then returns, since bindVideoDetail will preload the ad and show the tip once the
     * detail arrives.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        if (viewModel.videoDetail == null) {
            viewModel.templateId = arguments?.getString(StringDecoder.decode("", ""))
            viewModel.sourceTag = arguments?.getString(StringDecoder.decode("", ""))
            viewModel.loadVideoDetail()
            return
        }
        // When the detail is already present, a locked template gets a fresh ad preload and the
        // guide tip is replayed.
        if (viewModel.isLocked(viewModel.videoDetail!!.lockType)) {
            loadRewardAd()
        }
        showMakeGuideTip()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored once the view is gone, because every branch touches the binding, the
        // dialogs or the player page.
        if (!isViewAlive()) {
            return
        }
        when (requestCode) {
            // 1028 is selectMaterial's default code. The picked path is stored as a FaceItem
            // stamped with the current time, both dialogs are closed and the making flow
            // continues.
            1028 -> {
                if (resultCode != Activity.RESULT_OK) return
                val localFile = data ?: return
                val materialInfo = localFile.getSerializableExtra(
                    StringDecoder.decode("", "")
                ) as LocalFile? ?: return
                // A null path is stored as an empty string.
                val file = FaceItem(materialInfo.path.orEmpty(), System.currentTimeMillis())
                viewModel.material = file
                // The dialogs are closed only when the upload dialog exists, which is the case
                // when the pick started from it.
                if (uploadPhotoDialog != null) {
                    addPortraitDialog?.dismiss()
                    uploadPhotoDialog?.dismiss()
                    addPortraitDialog = null
                    uploadPhotoDialog = null
                }
                gotoMakingPage()
            }

            // 1039 is the request code handleMakeAction passes to VipActivity for lockType 4; only
            // an OK result continues to making.
            1039 -> {
                if (resultCode != Activity.RESULT_OK) return
                gotoMakingPage()
            }

            1040 -> {
                if (data?.getBooleanExtra(StringDecoder.decode("", ""), false) == true) {
                    requireActivity().finish()
                }
                // Any result other than OK leaves isProcessing true, so the next make tap skips
                // the lock checks in handleMakeAction.
                viewModel.isProcessing = resultCode != Activity.RESULT_OK
            }

            // Only an OK result counts, and only when the VIP flag or the ad-unlock flag is set.
            // The tracked event records which of the two it was.
            1041 -> {
                if (resultCode != Activity.RESULT_OK) return
                val vipOK = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                val adUnlockOK =
                    data?.getBooleanExtra(StringDecoder.decode("", ""), false)
                        ?: false
                if (vipOK || adUnlockOK) {
                    if (vipOK) {
                        VideoEffectTracker.currentInfo?.videoAdLockType = StringDecoder.decode("", "")
                    }
                    val trackEvent = if (vipOK) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    }
                    VideoEffectTracker.currentInfo?.let {
                        VideoEffectTracker.track(trackEvent, it, null)
                    }

                    if (viewModel.hasMaterialFile()) {
                        gotoMakingPage()
                    } else {
                        // Without a material, isProcessing is set to true first. After the
                        // portrait is picked, gotoMakingPage, and any later make tap, then bypass
                        // the lock.
                        viewModel.isProcessing = true
                        showAddPortraitDialog()
                    }
                }
            }

            // Handles a pick exactly as 1028 does, for callers that pass 1042 to selectMaterial.
            1042 -> {
                if (resultCode != Activity.RESULT_OK) return
                val localFile = data ?: return
                val materialInfo = localFile.getSerializableExtra(
                    StringDecoder.decode("", "")
                ) as LocalFile? ?: return
                val file = FaceItem(materialInfo.path.orEmpty(), System.currentTimeMillis())
                viewModel.material = file
                if (uploadPhotoDialog != null) {
                    addPortraitDialog?.dismiss()
                    uploadPhotoDialog?.dismiss()
                    addPortraitDialog = null
                    uploadPhotoDialog = null
                }
                gotoMakingPage()
            }
        }
    }

    override fun onClick(v: View?) {
        // Taps are ignored until the detail has loaded and while the fast-click guard reports a
        // repeat tap.
        if (viewModel.videoDetail == null || FastClickGuard.isFastClick()) return
        val id = v?.id
        if (id == com.zenriza.show.R.id.iv_back) {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            requireActivity().finish()
        } else if (id == R.id.iv_collect) {
            viewModel.toggleCollect()
            VideoEffectTracker.currentInfo?.let { info ->
                VideoEffectTracker.track(StringDecoder.decode("", ""), info, null)
            }
        } else if (id == binding.flBtnMake.id || id == binding.ivBtnMake.id) {
            // The make path marks the template origin, counts a preview and tracks the tap before
            // the lock checks run.
            viewModel.fromTemplate = true
            viewModel.addPreviewCount()
            VideoEffectTracker.currentInfo?.let {
                VideoEffectTracker.track(StringDecoder.decode("", ""), it, null)
            }
            handleMakeAction()
        }
    }

    /**
     * The bus subscription is disposed and the player released with the view, so player events can
     * no longer reach the released binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        eventDisposable?.dispose()
        binding.cvvVideo.release()
    }

    /**
     * onPause sets autoPlay to false, pauses the player if it is playing and disables it. onResume
     * below only sets autoPlay back; the only explicit start() in this class comes from bus event
     * 20002.
     */
    override fun onPause() {
        super.onPause()
        viewModel.autoPlay = false
        if (viewModel.videoDetail != null) {
            if (binding.cvvVideo.isPlaying) {
                binding.cvvVideo.pause()
            }
            binding.cvvVideo.setCanPlay(false)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.autoPlay = true
    }

    /**
     * The binding is inflated without a parent container.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPhotoSingDetailBinding = FragmentPhotoSingDetailBinding.inflate(inflater)

    /**
     * The unlock counts as earned when the loader's params say it was rewarded. Without the
     * reward, if the state shows the ad did not finish, a toast is shown and a fresh ad is loaded.
     * Otherwise isProcessing is set to true and the making flow starts.
     */
    private fun handleAdNotFinished() {
        val unlockResult = adLoader?.adParams?.isRewarded == true
        if (!unlockResult && adState.isNotFinished()) {
            Logger.info(TAG, StringDecoder.decode("", ""))
            val toastStr = getString(R.string.ad_has_not_watch_finished_cannot_use)
            ToastUtils2.showToast(toastStr, requireContext())
            loadRewardAd()
        } else {
            viewModel.isProcessing = true
            gotoMakingPage()
        }
    }

    /**
     * Suspends until PermissionHelper2 calls either the grant or the deny callback, resuming with
     * true or false. suspendCoroutine throws if it is resumed twice and stays suspended if never
     * resumed.
     */
    private suspend fun checkCameraPermission(): Boolean {
        return suspendCoroutine { cont ->
            PermissionHelper2.request(
                requireActivity(),
                listOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                { cont.resume(true) },
                { cont.resume(false) },
                true
            )
        }
    }

    /**
     * Asks for a single permission before the album picker opens.
     */
    private suspend fun checkPermission(): Boolean {
        return suspendCoroutine { cont ->
            PermissionHelper2.request(
                requireActivity(),
                listOf(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                { cont.resume(true) },
                { cont.resume(false) },
                true
            )
        }
    }

    /**
     * VIP users, an unlock still pending (isProcessing) or an existing cache all go straight to
     * making. Otherwise lockType picks the route: 0 is free, 1 shows an ad, 2 and 4 try a reward
     * unlock first. Any other value, or null, does nothing.
     */
    private fun handleMakeAction() {
        if (VipManager.isVip() || viewModel.isProcessing || CacheManager.hasCache()) {
            gotoMakingPage()
            return
        }
        when (viewModel.videoDetail?.lockType) {
            0 -> {
                gotoMakingPage()
            }

            1 -> {
                showAd()
            }

            2 -> if (viewModel.videoDetail != null) {
                // If tryUnlockReward succeeds, the ad is shown. Otherwise the unlock page opens
                // with the detail and the tracking info.
                val unlockResult = viewModel.tryUnlockReward()
                if (unlockResult) {
                    // 显示广告
                    showAd()
                } else {
                    VipOrAdUnLockPageActivity.startWithVideoDetail(
                        requireActivity(),
                        viewModel.videoDetail!!,
                        VideoEffectTracker.currentInfo,
                        true
                    )
                }
            } else {
                ToastUtils2.showToast(StringDecoder.decode("", ""), requireContext())
            }

            4 -> if (viewModel.videoDetail != null) {
                val unlockResult = viewModel.tryUnlockReward()
                if (unlockResult) {
                    // 显示广告
                    showAd()
                } else {
                    // Request code 1039 brings the VIP result back to onActivityResult, where an
                    // OK result continues to making.
                    VipActivity.startWithVideoDetail(
                        requireActivity(),
                        viewModel.videoDetail!!,
                        1039,
                        "",
                        ""
                    )
                }
            } else {
                ToastUtils2.showToast(StringDecoder.decode("", ""), requireContext())
            }
        }

    }

    /**
     * 在当前顶层页面展示强插广告
     */
    private fun checkShowInteractiveAd() {
        // Users for whom ads are disabled are skipped. The helper is built on the top activity
        // because the rewarded ad is showing above this page.
        if (!VipManager.isAdEnabled()) {
            return
        }
        val currentActivity = ActivityUtils.getTopActivity()
        val videoNiceTempAdHelper =
            NiceTempAdHelper(currentActivity, StringDecoder.decode("", ""))
        Logger.info(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + currentActivity
        )
        videoNiceTempAdHelper.showAd {
            true
        }
    }

    /**
     * The dialog is finished, with or without delay as asked, and the field is then nulled, so
     * repeated calls do nothing.
     */
    private fun hideAdLoadingDialog(isDelay: Boolean) {
        adLoadingDialog?.finishLoading(isDelay)
        adLoadingDialog = null
    }

    private fun onVideoDetailChanged(detail: VideoDetailResponse?) {
        if (detail != null) {
            bindVideoDetail()
        }
    }

    /**
     * Requests the permission and then opens the picker with the given request code; the default
     * 1028 is the code that onActivityResult handles.
     */
    fun selectMaterial(requestCode: Int = 1028) {
        lifecycleScope.launch {
            if (!checkPermission()) {
                return@launch
            }
            viewModel.trackEvent(StringDecoder.decode("", ""))
            SelectMaterialActivity.startForResult(
                requireActivity(),
                14,
                requestCode,
                false
            )
        }
    }

    /**
     * TAG labels this class's log lines. newInstance stores templateId and categoryName as string
     * arguments, and initView and onFirstVisible read two string arguments back into templateId
     * and sourceTag.
     */
    companion object Launcher {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        fun newInstance(categoryName: String?, templateId: String): PhotoSingDetailFragment {
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), templateId)
            args.putString(StringDecoder.decode("", ""), categoryName)
            val fragment = PhotoSingDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
