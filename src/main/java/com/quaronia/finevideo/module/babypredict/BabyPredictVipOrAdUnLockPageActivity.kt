/*
 * Shows a locked page over a looping background video and lets the user unlock by watching a
 * rewarded ad or by buying VIP, reporting the outcome to the caller through setResult. initData
 * reads the unlocked flag, starts the video and preloads the ad. initListener wires the buttons.
 * The ad listener moves adState through its states and toggles three tip overlays, and a closed ad
 * ends in finishIfRewarded. A VIP purchase comes back through onActivityResult under request code
 * 1041, and a lifecycle observer keeps the video position in viewModel.currentIndex across pause
 * and resume.
 */
package com.quaronia.finevideo.module.babypredict

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityBabyPredictVipOrAdUnlockPageBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbValueStore
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AdStateHolder
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TipLogger
import unnamed.TipViewFactory
import unnamed.ToastHelper
import unnamed.VideoEffectTracker
import unnamed.VipManager

class BabyPredictVipOrAdUnLockPageActivity : BaseVBActivity<ActivityBabyPredictVipOrAdUnlockPageBinding, BabyPredictVipOrAdUnLockPageVM>() {

    /**
     * Replaced on every loadRewardAd call, which destroys the previous loader first, so at most
     * one loader is held at a time.
     */
    private var adHelper: AdLoader2? = null
    /**
     * showRewardAd branches on this state; the rewarded flag read by finishIfRewarded is set only
     * in onSkippedVideo.
     */
    private var adState = AdStateHolder()
    /**
     * Registered only in initBackgroundVideo after the video file is ready, so if the asset copy
     * fails nothing here runs. ON_PAUSE saves the position and ON_RESUME seeks back to it; for
     * example, a pause at 3200 ms resumes playback from 3200 ms.
     */
    private val lifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.seekTo(viewModel.currentIndex)
                    binding.vvBg.start()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.currentIndex = binding.vvBg.currentPosition
                    binding.vvBg.pause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    // Clearing the completion listener stops the loop in initBackgroundVideo from
                    // calling start() on a suspended view.
                    binding.vvBg.suspend()
                    binding.vvBg.setOnCompletionListener(null)
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        // Defaults to false when the extra is absent, as with the plain start() launcher, which
        // does not add it.
        viewModel.unlocked = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        initBackgroundVideo()
        // Loading starts as soon as the page opens, so the ad may already be LOADED when the watch
        // button is tapped.
        loadRewardAd()
        VideoEffectTracker.track(viewModel.pageName,
            "", VideoEffectTrackInfo(
                2, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), ""))
    }

    override fun initListener() {
        binding.ivBtnWatchAd.setOnClickListener {
            viewModel.trackUnlockEvent(StringDecoder.decode("", ""))
            showRewardAd()
        }

        binding.ivBtnBuyVip.setOnClickListener {
            viewModel.trackUnlockEvent(StringDecoder.decode("", ""))
            // Neither launcher in the companion adds this extra, so when opened through them the
            // value is null and the source-code branch runs.
            val videoDetail = intent.getSerializableExtra(StringDecoder.decode("", ""))
            // 当前有视频详情，则带上videoDetail开通会员
            if(null != videoDetail && videoDetail is VideoDetailResponse) {
                // Request code 1041 is the one onActivityResult checks to treat a completed
                // purchase as an unlock.
                VipActivity.startWithVideoDetail(this@BabyPredictVipOrAdUnLockPageActivity,
                    videoDetail, 1041, "", "")
            } else {
                VipActivity.startWithSourceCode(
                    this@BabyPredictVipOrAdUnLockPageActivity,
                    "",
                    "",
                    1041,
                    11
                )
            }

        }

        binding.ivBtnBack.setOnClickListener {
            viewModel.trackUnlockEvent(StringDecoder.decode("", ""))
            finish()
        }

        // The VIP button stays visible only when VipManager.isNewUserSubscribed returns true.
        if(!VipManager.isNewUserSubscribed()) {
            binding.ivBtnBuyVip.visibility = View.GONE
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar() //透明状态栏
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 去开通VIP
        if(requestCode == 1041 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(false, true))
            finish()
        }
    }

    private fun showRewardAd() {
        // Three outcomes follow. LOADED shows the ad. LOADING only asks the user to wait. Any
        // other state, such as PREPARING, LOAD_FAILED, SHOW_FAILED or CLOSED, starts a new load
        // and shows the reloading message.
        adHelper?.cancel()
        if (adState.getState() == AdState.LOADED) {
            adHelper?.show(this)
        } else {
            val message: String = if (adState.getState() == AdState.LOADING) {
                getString(R.string.loading_plz_wait)
            } else {
                val msg = getString(R.string.ad_load_failed_reloading_plz_wait)
                loadRewardAd() //需要重新加载
                msg
            }
            ToastHelper.show(message, this)
        }
    }

    private fun loadRewardAd() {
        adHelper?.destroy()
        // The state is PREPARING while the new loader is built and becomes LOADING just before
        // load() is called.
        adState.setState(AdState.PREPARING)
        adHelper = AdLoader2(
            this, AdRequest(AdProductIdConst.COMMON_VIDEO.adId), AdRequestConfig(),
            object : AdListener2 {

                // Hides every tip while the ad is on screen and tries to queue an interactive ad
                // on the top activity.
                override fun onAdShowed() {
                    adState.setState(AdState.SHOWED)
                    setAdShowSideTipView(false)
                    setAdShowCenterTipView(false)
                    setAdHeaderRewardTipView(false)
                    showInteractiveAd()
                }

                override fun onAdLoaded() {
                    adState.setState(AdState.LOADED)
                }

                override fun onShowFailed() {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.setState(AdState.SHOW_FAILED)
                }

                // Sets the same state as onVideoFinished and does not set the rewarded flag.
                override fun onRewardEarned() {
                    adState.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdClosed() {
                    adState.setState(AdState.CLOSED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                    finishIfRewarded()
                }

                // Leaves adState unchanged, so a later tap follows whatever state was last
                // recorded.
                override fun onAdError(error: AdError2?) {
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                override fun onAdFailed(msg: String?) {
                    adState.setState(AdState.LOAD_FAILED)
                }

                override fun onVideoFinished() {
                    adState.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    setAdHeaderRewardTipView(true)
                }

                // This is the only call that sets the rewarded flag, which finishIfRewarded reads
                // when the ad closes.
                override fun onSkippedVideo() {
                    adState.setRewarded(true)
                }

                override fun onAdImpression() {
                    setAdHeaderRewardTipView(true)
                }
            }
        )
        adState.setState(AdState.LOADING)
        adHelper?.load()
    }

    /**
     * 广告场景下，顶部奖励状态提示
     */
    private fun setAdHeaderRewardTipView(isAdClosed: Boolean) {
        // Unlike the side and centre tips, the header tip is gated by AbValueStore.isEnabled.
        if (!AbValueStore.isEnabled()){
            return
        }

        // Each tip builds its tag from the class's simple name plus a suffix, so a show and a
        // dismiss with the same suffix act on the same tip. Running in lifecycleScope cancels
        // pending work when the page is destroyed.
        lifecycleScope.launch {
            val tag = this@BabyPredictVipOrAdUnLockPageActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.dismissTip(tag)
            } else {
                TipLogger.showTip(tag)
            }
        }
    }

    /**
     * 广告场景下，侧边悬浮提示
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = this@BabyPredictVipOrAdUnLockPageActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.dismissTip(tag)
            } else {
                TipLogger.showTipWithTag(StringDecoder.decode("", ""), tag)
            }
        }
    }

    /**
     * 广告场景下, 中部领取奖励弹窗
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = this@BabyPredictVipOrAdUnLockPageActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipLogger.dismissTip(tag)
            } else {
                val params =
                    TipViewFactory.createLayoutParams(this@BabyPredictVipOrAdUnLockPageActivity)
                // The inflater comes from the top activity, which during an ad can be a different
                // activity from this page.
                val layoutInflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val tipContentView =
                    TipViewFactory.createView(
                        layoutInflater,
                        StringDecoder.decode("", "")
                    )
                TipLogger.showTipView(tag, tipContentView, layoutParams = params)
                // The centre tip dismisses itself after 2500 ms, whether or not the ad has closed;
                // if the scope is cancelled during the delay, this dismiss is skipped.
                delay(2500)
                TipLogger.dismissTip(tag)
            }
        }
    }


    private fun finishIfRewarded() {
        val isAvailable = adHelper?.getAdParams()?.isAvailable() == true
        // The page finishes with success when the loader reports its params available or the
        // rewarded flag is false. Only the remaining case, flag true with params unavailable,
        // toasts and reloads the ad.
        if (isAvailable || !adState.isRewarded()) {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(true))
            finish()
        } else {
            ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), this)
            loadRewardAd() //需要重新加载
        }
    }

    /**
     * 展示交互广告
     */
    private fun showInteractiveAd() {
        if(!VipManager.isAdEnabled()) {
            return
        }

        /**
         * 获取top的Activity
         */
        val topActivity = ActivityUtils.getTopActivity()
        // The helper is created on the current top activity. show() is called only from its closed
        // callback, and the show condition always returns true.
        val adTempHelper = NiceTempAdHelper(topActivity, StringDecoder.decode("", ""))
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + topActivity)
        adTempHelper.setCheckShowCondition {
            true
        }
        adTempHelper.setOnAdClosedCallback {
            adTempHelper.show()
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        // Fires on every page resume, including returns from the ad and from the VIP page.
        viewModel.trackUnlockEvent(StringDecoder.decode("", ""))
    }
    private fun initBackgroundVideo() {
        lifecycleScope.launch {
            // The video lives in the cache directory. It is copied from assets on the IO
            // dispatcher only when missing, and the copy's boolean result decides whether playback
            // starts.
            val videoPath =
                "${FileUtils.getCacheDirPath()}${File.separator}${StringDecoder.decode("", "")}"
            val videoFile = File(videoPath)
            var isOk = videoFile.exists()
            if (!isOk) {
                isOk = withContext(Dispatchers.IO) {
                    ResourceUtils.copyFileFromAssets(
                        StringDecoder.decode("", ""),
                        FileUtils.getCacheDirPath()
                    )
                }
            }
            if (!isOk) {
                return@launch
            }
            // View calls are made on the main dispatcher, after the IO copy.
            withContext(Dispatchers.Main) {
                with(binding.vvBg) {
                    lifecycle.addObserver(lifecycleObserver)
                    setVideoPath("${FileUtils.getCacheDirPath()}${File.separator}${StringDecoder.decode("", "")}")
                    start() //开始播放
                    // Restarting on completion makes the background video loop until ON_DESTROY
                    // clears this listener.
                    setOnCompletionListener { //设置视频播放完成之后的监听
                        start()
                    }
                }
            }
        }
    }

    /**
     * Both launchers start the page for a result with request code 1041, the same code this page
     * uses for its VIP request.
     */
    companion object Launcher {
        fun start(activity: FragmentActivity) {
            val intent = Intent().apply {
                setClass(
                    activity,
                    BabyPredictVipOrAdUnLockPageActivity::class.java
                )
            }
            activity.startActivityForResult(intent, 1041)
        }

        /**
         * 参数为已经解锁的结果
         */
        fun startWithExtra(activity: FragmentActivity, unlocked: Boolean) {
            // Puts the caller's unlocked flag under the key that initData reads into
            // viewModel.unlocked.
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), unlocked)
                setClass(activity, BabyPredictVipOrAdUnLockPageActivity::class.java)
            }
            activity.startActivityForResult(intent, 1041)
        }
    }
}
