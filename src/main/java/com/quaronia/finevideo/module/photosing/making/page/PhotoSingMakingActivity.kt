/*
 * Runs the screen shown while a singing video is made from a photo: it animates progress bars,
 * rotates loading tips, plays a template video and hosts feed, interstitial and rewarded "speed
 * up" ads. The launch intent goes to the view model in initData, which then reports back through
 * LiveData. playResponseLiveData starts the player, toastLiveData ends making and opens the
 * preview, progressLiveData opens the completed screen and errorLiveData closes the page.
 * skipAutoPlay links the interstitial listener and the player observer, while adStateHolder and
 * pendingAdShow let a speed-up tap show the rewarded ad at once or as soon as it loads.
 */
package com.quaronia.finevideo.module.photosing.making.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityPhotoSingMakingBinding
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM
import com.quaronia.finevideo.module.photosing.preview.page.PhotoSingPreviewActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdError
import unnamed.AdListener2 as AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.AppEventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.ImageLoader2
import unnamed.Logger
import unnamed.MathUtils
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * <p>根据图片生成唱歌页面</p>
 */
class PhotoSingMakingActivity : BaseVBActivity<ActivityPhotoSingMakingBinding, PhotoSingMakingVM>() {
    /**
     * Ties the video view to the activity lifecycle. It is lazy and only added once play auth
     * arrives. If it is added while the activity is already resumed, the lifecycle replays
     * ON_CREATE, ON_START and ON_RESUME to it, so resume() runs right away.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.videoView.resume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.videoView.pause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    binding.videoView.release()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Built on the first back press and reused on later ones.
     */
    private var exitDialog: ExitTemplateMakingDialog? = null
    /**
     * Subscription that rotates the loading tips; disposed in onDestroy.
     */
    private var tipsTimer: Disposable? = null
    /**
     * Set to null after the interstitial closes or fails, so the later dismiss and destroy calls
     * become no-ops.
     */
    private var interstitialAdHelper: AdLoader? = null
    /**
     * Set when an interstitial is shown, so a player prepared afterwards does not auto-play under
     * the ad; onAdClosed turns auto-play back on.
     */
    private var skipAutoPlay = false
    private var feedAdHelper: AdLoader? = null

    /**
     * Loader for the speed-up ad; each loadInteractiveAd call destroys the old one before
     * replacing it.
     */
    private var interactiveAdHelper: AdLoader? = null
    /**
     * State of the speed-up ad, read by showInteractiveAdIfReady to choose between showing,
     * waiting or reloading.
     */
    private val adStateHolder: AdStateHolder = AdStateHolder()
    /**
     * Records a speed-up tap made before the ad was ready; onAdLoaded consumes it once, so a later
     * reload does not show an ad nobody asked for.
     */
    private var pendingAdShow = false

    /**
     * Called from the speed-up ad's onAdShowed; returns early when ads are disabled, otherwise
     * shows a NiceTempAdHelper on the current top activity.
     */
    private fun showInteractiveAd() {
        if (!VipManager.isAdEnabled()) return
        val activity = ActivityUtils.getTopActivity()
        val slotId = StringDecoder.decode("", "")
        val helper = NiceTempAdHelper(activity, slotId)
        Logger.log(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + activity
        )
        helper.showAd { true }
    }

    /**
     * Fills the main bar, then serializes the face info. A non-empty result opens the preview for
     * REQUEST_PREVIEW and keeps this page open, so onActivityResult can pass the preview's answer
     * on; an empty result shows a toast and closes with RESULT_OK.
     */
    private fun finishMaking() {
        binding.pbMaking.progress = binding.pbMaking.max
        val result = viewModel.serializeFaceInfo()
        if (StringUtils2.isNotEmpty(result)) {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            PhotoSingPreviewActivity.start(this, result, viewModel.fromAlbum, viewModel.previewMode,
                REQUEST_PREVIEW
            )
            setResult(Activity.RESULT_OK)
        } else {
            val desc = StringDecoder.decode("", "")
            viewModel.trackEvent(StringDecoder.decode("", ""), desc)
            ToastUtils2.show(desc, AppContext.getContext())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Both animators are kept so onDestroy can cancel them.
     */
    private var makingAnimator: ValueAnimator? = null
    private var vipAnimator: ValueAnimator? = null
    /**
     * Turns true after the first VIP loop, which freezes the secondary progress from then on.
     */
    private var vipAnimating = false

    /**
     * The main bar runs from 30 to max over DURATION_MAKING with ease-in-out. Non-VIP users also
     * get a looping bar whose secondary progress follows twice its primary, limited by its max,
     * during the first pass only.
     */
    private fun startProgressAnimations() {
        makingAnimator =
            ValueAnimator.ofInt(30, binding.pbMaking.max).apply {
                duration = DURATION_MAKING
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { valueAnimator ->
                    binding.pbMaking.progress = valueAnimator.animatedValue as Int
                }
                start()
            }
        // VIP users see neither the paid speed-up button nor the looping bar.
        if (VipManager.isVip()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
            binding.pbMakingVip.visibility = View.GONE
        } else {
            vipAnimator = ValueAnimator.ofInt(30, binding.pbMakingVip.max).apply {
                duration = DURATION_VIP
                interpolator = AccelerateDecelerateInterpolator()
                repeatMode = ValueAnimator.RESTART
                // Loops until onDestroy cancels it.
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { valueAnimator ->
                    binding.pbMakingVip.progress = valueAnimator.animatedValue as Int
                    if (!vipAnimating) {
                        binding.pbMakingVip.secondaryProgress =
                            MathUtils.limit(binding.pbMakingVip.max, binding.pbMakingVip.progress * 2)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                        vipAnimating = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }
                })
                start()
            }
        }
    }

    /**
     * The ad loads start before the intent is parsed, so they are already in flight while the view
     * model starts its work; afterwards an effect event is tracked if a current track info exists.
     */
    override fun initData() {
        loadFeedAd()
        loadInteractiveAd()
        loadInterstitialAd()
        viewModel.parseIntent(intent)

        VideoEffectTracker.currentTrackInfo()?.also {
            VideoEffectTracker.trackVideoEffect(
                StringDecoder.decode("", ""), it
            )
        }
    }

    /**
     * The ad container goes in through the config. On load, old views are cleared and the ad is
     * shown; on failure or error, the reason is tracked and the container hidden; on close, the
     * container is emptied and hidden.
     */
    private fun loadFeedAd() {
        val cfg = AdRequestConfig().apply {
            setAdContainer(binding.flAdContainer)
        }
        val loader = AdLoader(
            this,
            AdRequest(AdProductIdConst.templateMakingFlowAdId),
            cfg,
            object : AdListener {
                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    feedAdHelper?.show(this@PhotoSingMakingActivity)
                }

                override fun onAdFailed(p0: String?) {
                    viewModel.trackAdEvent(
                        StringDecoder.decode("", ""),
                        p0
                    )
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdError(xx: AdError?) {
                    viewModel.trackAdEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${xx?.errorCode()}"
                                + "${StringDecoder.decode("", "")}${xx?.errorMessage()}")
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }
            }
        )
        // Assigned before load() so the onAdLoaded callback always finds the loader.
        feedAdHelper = loader
        loader.load()
        feedAdHelper?.preload()
    }

    /**
     * The interstitial is shown only if the page is alive and making has not finished, which is
     * signalled by a non-empty toastLiveData value.
     */
    private fun loadInterstitialAd() {
        val loader =
            AdLoader(
                this,
                AdRequest(StringDecoder.decode("", "")),
                AdRequestConfig(),
                object : AdListener {
                    override fun onAdFailed(p0: String?) {
                        interstitialAdHelper?.destroy()
                        interstitialAdHelper = null
                    }

                    override fun onAdLoaded() {
                        if (isFinishing || isDestroyed) return
                        val isReady = StringUtils2.isNotEmpty(viewModel.toastLiveData.value)
                        if (isReady) {
                            return
                        }
                        interstitialAdHelper?.show(this@PhotoSingMakingActivity)
                        skipAutoPlay = true
                    }

                    override fun onAdClosed() {
                        interstitialAdHelper?.destroy()
                        interstitialAdHelper = null
                        // Auto-play comes back on even if the player is prepared later.
                        binding.videoView.setAutoPlay(true)
                        // The video is started only when the page is in the foreground and making
                        // is still running.
                        if (lifecycle.currentState != Lifecycle.State.RESUMED) return
                        if (StringUtils2.isNotEmpty(viewModel.toastLiveData.value)) return
                        binding.videoView.start()
                    }

                })
        interstitialAdHelper = loader
        loader.load()
    }

    /**
     * State moves PREPARING, then LOADING just before load(), then LOADED, LOAD_FAILED, SHOWED or
     * CLOSED from the callbacks; a skipped video is recorded apart from the state.
     */
    private fun loadInteractiveAd() {
        interactiveAdHelper?.destroy()

        val cfg = AdRequestConfig().apply {
            setAdTag(StringDecoder.decode("", ""))
        }
        adStateHolder.updateState(AdState.PREPARING)
        val loader = AdLoader(
            this,
            AdRequest(AdProductIdConst.templateMakingSpeedUpVideoAdId),
            cfg,
            object : AdListener {
                override fun onAdLoaded() {
                    adStateHolder.updateState(AdState.LOADED)
                    if (pendingAdShow) {
                        pendingAdShow = false
                        interactiveAdHelper?.show(this@PhotoSingMakingActivity)
                    }
                }

                override fun onAdShowed() {
                    adStateHolder.updateState(AdState.SHOWED)
                    showInteractiveAd()
                }

                override fun onAdFailed(p0: String?) {
                    adStateHolder.updateState(AdState.LOAD_FAILED)
                }

                override fun onSkippedVideo() {
                    adStateHolder.setVideoSkipped(true)
                }

                override fun onAdClosed() {
                    adStateHolder.updateState(AdState.CLOSED)
                }

                override fun onAdError(p0: AdError?) {}
            })
        interactiveAdHelper = loader
        adStateHolder.updateState(AdState.LOADING)
        interactiveAdHelper?.load()
    }

    /**
     * Example: after the user has watched and closed the ad, the state is CLOSED, so the next tap
     * falls into the else branch, reloads and shows the reloading toast; while the state is
     * LOADING, the tap only waits.
     */
    private fun showInteractiveAdIfReady() {
        // 主动加载广告
        interactiveAdHelper?.preload()

        if (adStateHolder.currentState() == AdState.LOADED) {
            // 展示广告
            interactiveAdHelper?.show(this@PhotoSingMakingActivity)
        } else {
            // 标记位, 准备加载成功后自动展示
            pendingAdShow = true
            val tips = if (adStateHolder.currentState() == AdState.LOADING) {
                getString(R.string.loading_plz_wait)
            } else {
                loadInteractiveAd()
                getString(R.string.ad_load_failed_reloading_plz_wait)
            }
            ToastUtils.showShort(tips)
        }
    }

    /**
     * Posts event 20001, starts the tip rotation and click handlers, subscribes to the view
     * model's results and finally starts the bars.
     */
    override fun bindListeners() {
        AppEventBus.getDefault().post(EventMessage(20001))
        // The first tick comes after 3 s and then every 3 s; with three tips the index goes 0, 1,
        // 2, 0.
        tipsTimer = Observable.interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (viewModel.loadingTipIndex < viewModel.loadingTips.size - 1) {
                    viewModel.loadingTipIndex += 1
                } else {
                    viewModel.loadingTipIndex = 0
                }
                binding.tvMakingTips.text =
                    viewModel.loadingTips[viewModel.loadingTipIndex]
            }
        binding.ivBack.setOnClickListener {
            onBackPressedSupport()
        }
        binding.tvBtnSpeedUp.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            showInteractiveAdIfReady()
        }
        // Opens the VIP page with 10000 and the template's details; templateType falls back to -1
        // when no making info exists.
        binding.ivBtnVipSpeedUp.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            val eventAction = StringDecoder.decode("", "")
            VipActivity.start(
                this,
                eventAction,
                10000,
                viewModel.faceMakingInfo?.templateName,
                viewModel.faceMakingInfo?.templateType ?: -1,
                viewModel.faceMakingInfo?.id,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
        viewModel.playResponseLiveData.observe(this) {
            //设置videoView
            binding.videoView.visibility = View.VISIBLE
            // Adding the same observer again on a later emission is ignored by the lifecycle
            // registry.
            lifecycle.addObserver(playerLifecycleObserver)
            val playAuth = AliyunPlayAuth.AliyunPlayAuthBuilder()
                .apply {
                    setVid(viewModel.faceMakingInfo?.videoId!!)
                    setPlayAuth(it.playAuth)
                }
            // False only when an interstitial was shown first.
            binding.videoView.setAutoPlay(!skipAutoPlay)
            binding.videoView.prepareWithAuth(playAuth.build())
        }

        viewModel.convertedPathLiveData.observe(this) {
            binding.ivTemplate.visibility = View.VISIBLE
            ImageLoader2.loadWithRequest(this, it, binding.ivTemplate)
        }
        viewModel.errorLiveData.observe(this) {
            ToastUtils2.show(it, AppContext.getContext())
            finish()
        }
        // Acts as the signal that making is done: it drops any interstitial, stops the video and
        // goes to finishMaking.
        viewModel.toastLiveData.observe(this) {
            interstitialAdHelper?.dismiss()
            binding.videoView.pause()
            finishMaking()
        }
        // Unlike finishMaking, this path opens the completed screen and closes this page at once.
        viewModel.progressLiveData.observe(this) {
            val result = viewModel.serializeFaceInfo()
            if (StringUtils2.isNotEmpty(result)) {
                viewModel.trackEvent(StringDecoder.decode("", ""))
                CompletedActivity.start(this, result, viewModel.fromAlbum)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val desc = StringDecoder.decode("", "")
                viewModel.trackEvent(StringDecoder.decode("", ""), desc)
                ToastUtils2.show(desc, AppContext.getContext())
                finish()
            }
        }
        // The VIP speed-up button stays only for users for whom isNewUserSubscribed is true.
        if (!VipManager.isNewUserSubscribed()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
        }
        startProgressAnimations()
    }


    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * The flag is false when data is null or lacks the extra. Only preview results pass it on with
     * RESULT_OK, but a result for any request closes this page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val shouldFinish = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
         if (requestCode == REQUEST_PREVIEW) {
            val result = Intent().apply {
                putExtra(StringDecoder.decode("", ""), shouldFinish)
            }
            setResult(Activity.RESULT_OK, result)
        }
       finish()

    }

    /**
     * The player itself is released by the lifecycle observer's ON_DESTROY.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedAdHelper?.destroy()
        tipsTimer?.dispose()
        makingAnimator?.cancel()
        vipAnimator?.cancel()
        interstitialAdHelper?.destroy()
    }

    /**
     * Back never closes the page directly: it shows the exit dialog, whose callback asks the view
     * model to cancel the fusion job, and then tracks an effect event.
     */
    override fun onBackPressedSupport() {
        if (null == exitDialog) {
            exitDialog = ExitTemplateMakingDialog(this, viewModel.fromAlbum) {
                viewModel.checkCancelTCVideoFaceFusionJob()
            }
        }
        exitDialog?.e0()
        VideoEffectTracker.currentTrackInfo()?.also {
            VideoEffectTracker.trackVideoEffect(
                StringDecoder.decode("", ""), it, null
            )
        }
    }

    companion object {

        /**
         * Length of one pass of the main bar.
         */
        private const val DURATION_MAKING = 10 * 1000L
        /**
         * Length of one loop of the VIP bar.
         */
        private const val DURATION_VIP = 2 * 1000L

        val EXTRA_KEY_ONE = StringDecoder.decode("", "")
        val EXTRA_KEY_TWO = StringDecoder.decode("", "")
        /**
         * Request code used by launch, so the caller's onActivityResult gets the results set here.
         */
        private const val REQUEST_CODE = 1040
        private const val REQUEST_PREVIEW = 10086

        /**
         * Packs the photo path and three flags, with the last two false by default, and starts
         * this page for a result with REQUEST_CODE.
         */
        fun launch(
            activity: Activity,
            photoPath: String,
            isFromAlbum: Boolean,
            isPreviewMode: Boolean = false,
            isFromResultBackgroundChange: Boolean = false
        ) {
            Intent().apply {
                putExtra(StringDecoder.decode("", ""), photoPath)
                putExtra(StringDecoder.decode("", ""), isFromAlbum)
                putExtra(StringDecoder.decode("", ""), isPreviewMode)
                putExtra(StringDecoder.decode("", ""), isFromResultBackgroundChange)
                setClass(activity, PhotoSingMakingActivity::class.java)
            }.also {
                activity.startActivityForResult(it, REQUEST_CODE)
            }
        }
    }

}
