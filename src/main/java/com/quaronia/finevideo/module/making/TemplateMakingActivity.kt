/*
 * Runs the wait screen shown while a template video is being made. The screen rotates tips,
 * animates progress bars and shows the template image or a preview video. It also runs a banner
 * ad, a reward "speed up" ad and an interstitial helper. View-model LiveData drives the flow: play
 * credentials start the player, errors close the screen, and a ready-material signal hands off to
 * the preview page. The reward ad's state lives in adStateHolder, so a speed-up tap can show the
 * ad, wait for it or reload it. Results from the preview page are passed back to the caller, and
 * onDestroy cancels the timer, the animators and two of the ads.
 */
package com.quaronia.finevideo.module.making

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
import com.quaronia.finevideo.databinding.ActivityTemplateMakingBinding
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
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
import unnamed.EventMessage
import unnamed.ImageLoader2 as ImageLoader
import unnamed.Logger
import unnamed.MessageBus
import unnamed.StringDecryptor
import unnamed.TextUtil
import unnamed.ToastHelper
import unnamed.VideoEffectTracker
import unnamed.VipManager

class TemplateMakingActivity : BaseVBActivity<ActivityTemplateMakingBinding, TemplateMakingVM>() {

    companion object {

        /**
         * Duration in milliseconds of the main progress animation. The bar climbs on a timer, not
         * on real work, and is forced to max when the material becomes ready.
         */
        const val MAKING_DURATION = 10000L
        /**
         * Length of one cycle of the repeating non-VIP bar, which restarts every 2000 ms for as
         * long as the screen lives.
         */
        const val VIP_SPEED_UP_DURATION = 2000L
        /**
         * Request code for the preview page; onActivityResult forwards the exit flag only for this
         * code.
         */
        const val PREVIEW_REQUEST_CODE = 10086

        @JvmField
        val DATA_K_1 = StringDecryptor.decrypt("", "")

        @JvmField
        val DATA_K_2 = StringDecryptor.decrypt("", "")

        @JvmField
        val DATA_K_3 = StringDecryptor.decrypt("", "")

        /**
         * Launches the screen for a result with request code 1030 and always puts true in its
         * third extra.
         */
        fun start(activity: Activity, templateId: String, needAuth: Boolean) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), templateId)
            intent.putExtra(StringDecryptor.decrypt("", ""), needAuth)
            intent.putExtra(StringDecryptor.decrypt("", ""), true)
            intent.setClass(activity, TemplateMakingActivity::class.java)
            activity.startActivityForResult(intent, 1030)
        }

        /**
         * Launches with request code 1040. The two optional flags default to false and are stored
         * as separate extras.
         */
        fun startWithOptions(
            activity: Activity, templateId: String,
            needAuth: Boolean,
            hideAdBar: Boolean = false,
            isAutoSkipAd: Boolean = false
        ) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), templateId)
            intent.putExtra(StringDecryptor.decrypt("", ""), needAuth)
            intent.putExtra(StringDecryptor.decrypt("", ""), hideAdBar)
            intent.putExtra(StringDecryptor.decrypt("", ""), isAutoSkipAd)
            intent.setClass(activity, TemplateMakingActivity::class.java)
            activity.startActivityForResult(intent, 1040)
        }
    }

    /**
     * Created on the first back press and reused on later presses.
     */
    private var exitDialog: ExitTemplateMakingDialog? = null
    /**
     * Handle for the tip-rotation timer; onDestroy disposes it.
     */
    private var tipsTimer: Disposable? = null
    private var interactiveAd: AdLoader? = null
    /**
     * Set once the interstitial has been shown. The playAuth observer then starts the player
     * without autoplay, so the video waits until that ad closes.
     */
    private var playFinished: Boolean = false
    private var bannerAd: AdLoader? = null
    private var rewardAd: AdLoader? = null
    /**
     * Holds the reward ad's load/show state; onRewardBtnClick branches on it.
     */
    private var adStateHolder = AdStateHolder()
    /**
     * Records a speed-up tap made before the reward ad had loaded, so onAdLoaded can show the ad
     * at once and clear the flag.
     */
    private var clickedSHowRewardBtn = false
    private var makingAnim: ValueAnimator? = null
    private var vipSpeedUpAnim: ValueAnimator? = null
    /**
     * Turns true at the first repeat of vipSpeedUpAnim; after that the secondary progress is no
     * longer updated.
     */
    private var vipSpeedUpAnimRepeated: Boolean = false

    override fun initListener() {
        MessageBus.getDefault().post(EventMessage(20001))
        // Ticks every 3 seconds, with the first tick 3 s after subscribing, and updates the tip on
        // the main thread. The index wraps after the last tip, so with 4 tips it goes 1, 2, 3, 0,
        // 1.
        tipsTimer = Observable.interval(3, 3, TimeUnit.SECONDS).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            viewModel.run {
                if (currentTipIndex < makingTips.size - 1) {
                    currentTipIndex += 1
                } else {
                    currentTipIndex = 0
                }
                binding.tvMakingTips.text = makingTips[currentTipIndex]
            }
        }
        binding.ivBack.setOnClickListener { onBackPressedSupport() }
        // Logs a tracking event, then shows the reward ad or queues it.
        binding.tvBtnSpeedUp.setOnClickListener {
            viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            onRewardBtnClick()
        }
        binding.ivBtnVipSpeedUp.setOnClickListener {
            viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            // Opens the VIP page with the current template's name, id and type, passing -1 as the
            // type when no template is set.
            VipActivity.start(
                this@TemplateMakingActivity,
                StringDecryptor.decrypt("", ""),
                10000,
                viewModel.currentTemplate?.name,
                viewModel.currentTemplate?.templateType ?: -1,
                viewModel.currentTemplate?.id,
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "")
            )
        }
        // Each credential shows the video view, registers the lifecycle observer that resumes,
        // pauses and releases the player, and starts playing the template's video.
        viewModel.playAuth.observe(this) { playAuth ->
            binding.videoView.visibility = View.VISIBLE
            lifecycle.addObserver(playerLifecycleObserver)
            val aliyunPlayAuth =
                AliyunPlayAuth.AliyunPlayAuthBuilder()
                    .run {
                        // The !! throws if no template or video id is set when credentials arrive.
                        setVid(viewModel.currentTemplate?.videoId!!)
                        setPlayAuth(playAuth.playAuth)
                        build()
                    }
            binding.videoView.setAutoPlay(!playFinished)
            binding.videoView.startPlay(aliyunPlayAuth)
        }
        viewModel.templateImage.observe(this) { imgUrl ->
            binding.ivTemplate.visibility = View.VISIBLE
            ImageLoader.loadImage(this, 0, imgUrl, imgUrl, binding.ivTemplate)
        }
        // Any error message closes the screen right after the toast.
        viewModel.errorToastPair.observe(this) { msg ->
            ToastHelper.show(msg, AppContext.getContext())
            finish()
        }
        // Once the material is ready, the interstitial is closed and the video paused before
        // moving to the preview page.
        viewModel.videoMaterialIsReady.observe(this) {
            interactiveAd?.dismiss()
            binding.videoView.pause()
            showEffectPreviewPage()
        }

        // With a record id, the screen jumps straight to the completed page and returns RESULT_OK.
        // Without one, it logs the failure, toasts and finishes without setting a result.
        viewModel.invalidImageRecord.observe(this) {
            val recordId = viewModel.currentRecordId
            if (TextUtil.isNotEmpty(recordId)) {
                viewModel.trackEvent(StringDecryptor.decrypt("", ""))
                CompletedActivity.start(this, recordId, viewModel.showWaterMaker)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val msg = StringDecryptor.decrypt("", "")
                viewModel.uploadFailLog(StringDecryptor.decrypt("", ""), msg)
                ToastHelper.show(msg, AppContext.getContext())
                finish()
            }
        }
        // Hides the VIP speed-up button when the VIP entrance may not be shown. startMakingAnim
        // also hides it for VIP users.
        if (!VipManager.canShowVipEntrance()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
        }
        startMakingAnim()
    }

    private fun onMakingProgressChanged(it: ValueAnimator) {
        binding.pbMaking.progress = it.animatedValue as Int
    }

    /**
     * During the first cycle only, the secondary progress runs at twice the primary value, capped
     * at max. For example, with max 100, progress 40 shows 80 and progress 60 shows 100.
     */
    private fun onVipProgressChanged(it: ValueAnimator) {
        binding.pbMakingVip.progress = it.animatedValue as Int
        if (!vipSpeedUpAnimRepeated) {
            binding.pbMakingVip.secondaryProgress =
                binding.pbMakingVip.max.coerceAtMost(binding.pbMakingVip.progress * 2)
        }
    }

    /**
     * Both animations start at 30 rather than 0, so the bars never look empty. VIP users get only
     * the main animation: the VIP bar and button are hidden and vipSpeedUpAnim stays null, which
     * onDestroy tolerates through its safe call.
     */
    private fun startMakingAnim() {
        // 开启倒计时
        makingAnim =
            ValueAnimator.ofInt(30, binding.pbMaking.max).setDuration(MAKING_DURATION).apply {
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    this@TemplateMakingActivity.onMakingProgressChanged(it)
                }

            }.apply {
                start()
            }
        if (VipManager.isVip()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
            binding.pbMakingVip.visibility = View.GONE
            return
        }
        vipSpeedUpAnim =
            ValueAnimator.ofInt(30, binding.pbMakingVip.max).setDuration(VIP_SPEED_UP_DURATION).apply {
                interpolator = AccelerateDecelerateInterpolator()
                repeatMode = ValueAnimator.RESTART
                // Repeats forever, restarting from 30 each cycle, until onDestroy cancels it.
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    this@TemplateMakingActivity.onVipProgressChanged(it)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) = Unit

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) {
                        vipSpeedUpAnimRepeated = true
                    }

                })
            }.apply {
                start()
            }
    }

    /**
     * Shows the reward ad when it has loaded. Otherwise the tap is remembered so onAdLoaded shows
     * the ad later. While loading, the toast only asks the user to wait; in any other state the
     * reload is started before the toast is shown.
     */
    private fun onRewardBtnClick() {
        rewardAd?.notifyScene()
        if (adStateHolder.currentState() == AdState.LOADED) {
            rewardAd?.show(this@TemplateMakingActivity)
            return
        }
        clickedSHowRewardBtn = true
        val msg = if (adStateHolder.currentState() == AdState.LOADING) {
            getString(R.string.loading_plz_wait)
        } else {
            val failedMsg = getString(R.string.ad_load_failed_reloading_plz_wait)
            loadRewardAd()
            failedMsg
        }
        ToastUtils.showShort(msg)
    }

    /**
     * Loads the interstitial. Its callbacks coordinate with the player and the ready-material
     * signal so the ad never covers the switch to the preview page.
     */
    private fun loadInteractiveAd() {
        val adRequest = AdRequest(StringDecryptor.decrypt("", ""))
        val adRequestConfig = AdRequestConfig()
        val adListener = object : AdListener {
            // Re-enables autoplay but restarts the video only when the screen is resumed and the
            // material is not yet ready. Ready material means the preview page is being opened.
            override fun onAdClosed() {
                interactiveAd?.destroy()
                interactiveAd = null
                binding.videoView.setAutoPlay(true)
                if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return
                }
                if (TextUtil.isNotEmpty(viewModel.videoMaterialIsReady.value)) {
                    return
                }
                binding.videoView.start()
            }

            // Clears the loader on failure, so the later dismiss and destroy calls become no-ops.
            override fun onAdFailed(error: String?) {
                interactiveAd?.destroy()
                interactiveAd = null
            }

            // Shows the ad only if the activity is still alive and the material is not ready.
            override fun onAdLoaded() {
                val materialReady = TextUtil.isNotEmpty(viewModel.videoMaterialIsReady.value)
                if (!isFinishing && !isDestroyed && !materialReady) {
                    interactiveAd?.show(this@TemplateMakingActivity)
                    playFinished = true
                }
            }
        }
        interactiveAd = AdLoader(this, adRequest, adRequestConfig, adListener)
        interactiveAd?.load()
    }

    /**
     * Does nothing when ads are disabled. Otherwise it builds a helper on whatever activity is
     * currently on top and asks it to show an ad, with a callback that always returns true.
     */
    private fun checkShowInteractiveAd() {
        if (!VipManager.isAdEnabled()) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        val scene = StringDecryptor.decrypt("", "")
        val helper = NiceTempAdHelper(topActivity, scene)
        Logger.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + topActivity)
        helper.showAd { true }
    }

    /**
     * Destroys any earlier reward loader before creating a new one, because onRewardBtnClick may
     * call this again after a failure. The state goes PREPARING, then LOADING, before load() runs.
     */
    private fun loadRewardAd() {
        rewardAd?.destroy()
        val adRequestConfig = AdRequestConfig().apply {
            setScene(StringDecryptor.decrypt("", ""))
        }
        adStateHolder.updateState(AdState.PREPARING)
        rewardAd =
            AdLoader(
                this,
                AdRequest(AdProductIdConst.templateMakingSpeedUpVideoAdId),
                adRequestConfig,
                object : AdListener {
                    override fun onAdFailed(error: String?) {
                        adStateHolder.updateState(AdState.LOAD_FAILED)
                    }

                    override fun onAdLoaded() {
                        adStateHolder.updateState(AdState.LOADED)
                        // Shows the ad immediately if the user tapped while it was loading.
                        if (clickedSHowRewardBtn) {
                            clickedSHowRewardBtn = false
                            rewardAd?.show(this@TemplateMakingActivity)
                        }
                    }

                    // Showing the reward ad also triggers the interstitial helper.
                    override fun onAdShowed() {
                        adStateHolder.updateState(AdState.SHOWED)
                        checkShowInteractiveAd()
                    }

                    override fun onAdError(adError: AdError?) {}

                    override fun onAdClosed() {
                        adStateHolder.updateState(AdState.CLOSED)
                    }

                    override fun onSkippedVideo() {
                        adStateHolder.setVideoSkipped(true)
                    }
                })
        adStateHolder.updateState(AdState.LOADING)
        rewardAd?.load()
    }

    /**
     * The banner is shown in flAdContainer. Failures and errors are reported through the view
     * model and hide the container.
     */
    private fun loadBannerAd() {
        val adRequestConfig = AdRequestConfig().apply {
            setAdContainer(binding.flAdContainer)
        }
        bannerAd =
            AdLoader(this, AdRequest(AdProductIdConst.templateMakingFlowAdId), adRequestConfig, object : AdListener {
                override fun onAdFailed(error: String?) {
                    viewModel.uploadAdFailLog(StringDecryptor.decrypt("", ""), error)
                    binding.flAdContainer.visibility = View.GONE
                }

                // Clears any old banner views before showing the new one.
                override fun onAdLoaded() {
                    binding.flAdContainer.run {
                        removeAllViews()
                        visibility = View.VISIBLE
                    }
                    bannerAd?.show(this@TemplateMakingActivity)
                }

                override fun onAdError(adError: AdError?) {
                    viewModel.uploadAdFailLog(
                        StringDecryptor.decrypt("", ""),
                        "${StringDecryptor.decrypt("", "")}${adError?.code}${StringDecryptor.decrypt("", "")}${adError?.message}"
                    )
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }
            })
        bannerAd?.load()
        bannerAd?.notifyScene()
    }

    /**
     * Starts all three ads before viewModel.init, so ad callbacks may arrive before or after
     * template data. Effect tracking runs only when track info exists.
     */
    override fun initData() {
        loadBannerAd()
        loadRewardAd()
        loadInteractiveAd()
        viewModel.init(intent)
        val info = VideoEffectTracker.currentTrackInfo()
        if (info != null) {
            VideoEffectTracker.track(StringDecryptor.decrypt("", ""), info)
        }
    }


    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false).transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * Lazy, so each emission of playAuth registers the same instance.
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
                    // Releases the player when the activity is destroyed.
                    binding.videoView.release()
                }
                else -> Unit
            }
        }
    }


    /**
     * Finishes on any result. Only for PREVIEW_REQUEST_CODE does it pass RESULT_OK and the
     * exit-home flag to its own caller; that flag reads false when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val exit2Home = data?.getBooleanExtra(StringDecryptor.decrypt("", ""), false) ?: false
        if (requestCode == PREVIEW_REQUEST_CODE) {
            setResult(Activity.RESULT_OK, Intent().also {
                it.putExtra(StringDecryptor.decrypt("", ""), exit2Home)
            })
        }
        finish()
    }

    /**
     * Fills the bar to max first so it shows as complete. With a record id, the screen opens the
     * preview for a result and stays until onActivityResult finishes it. Without one, it logs,
     * toasts and finishes at once.
     */
    private fun showEffectPreviewPage() {
        binding.pbMaking.progress = binding.pbMaking.max
        val recordId = viewModel.currentRecordId
        if (TextUtil.isNotEmpty(recordId)) {
            viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            TemplatePreviewActivity.start(this, recordId, viewModel.showWaterMaker, viewModel.showPreviewPage, PREVIEW_REQUEST_CODE)
            setResult(Activity.RESULT_OK)
        } else {
            val msg = StringDecryptor.decrypt("", "")
            viewModel.uploadFailLog(StringDecryptor.decrypt("", ""), msg)
            ToastHelper.show(msg, AppContext.getContext())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Stops the tip timer and both animators so their callbacks stop touching the binding, and
     * destroys the banner and interstitial loaders.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
        tipsTimer?.dispose()
        makingAnim?.cancel()
        vipSpeedUpAnim?.cancel()
        interactiveAd?.destroy()
    }

    /**
     * The back arrow and system back both open the exit dialog instead of leaving. Confirming the
     * dialog calls viewModel.onExitConfirmBtnClick, and each press also sends a tracking event
     * when track info exists.
     */
    override fun onBackPressedSupport() {
        // 在视频还没制作完时进入“退出模板制作”对话框场景，
        // 或者，在视频已经制作完毕，接着进入“退出模板制作”对话框场景。
        if (exitDialog == null) {
            exitDialog = ExitTemplateMakingDialog(this, viewModel.showWaterMaker) {
                viewModel.onExitConfirmBtnClick()
            }
        }
        exitDialog?.e0()
        val info = VideoEffectTracker.currentTrackInfo()
        if (info != null) {
            // 视频特效 点击退出
            VideoEffectTracker.track(StringDecryptor.decrypt("", ""), info, null)
        }
    }
}
