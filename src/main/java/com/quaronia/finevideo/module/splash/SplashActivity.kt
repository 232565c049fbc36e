/*
 * Runs the launch screen. It first checks the privacy policy: a valid channel with a live network
 * skips the check, and otherwise a config request supplies a token before the launch goes on.
 * proceedToNextScreen then branches on ShareConfig.isPrivacyAccepted. When that is true, a
 * substitute video ad is shown and the app exits when the ad ends. When it is false, the splash ad
 * loads with a timeout, a muted looping splash video copied from assets plays, and guest or
 * regular setup starts in SplashVM. The ad listener, onResume and the view model observers share
 * SplashVM flags to decide when to show the ad or open MainActivity.
 */
package com.quaronia.finevideo.module.splash

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.gyf.barlibrary.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.launch.LaunchHandler
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AdError2
import unnamed.AdInitializer
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AppExitConfig
import unnamed.AppExitManager
import unnamed.DeviceInfo2
import unnamed.EventLogger
import unnamed.KvStore
import unnamed.Logger
import unnamed.Logger2
import unnamed.NetworkMonitor
import unnamed.NotificationHelper
import unnamed.PolicyCallback
import unnamed.ServiceLocator
import unnamed.SensorTracker
import unnamed.ShareConfig
import unnamed.SpecialEffectNotifier
import unnamed.SplashCountdown
import unnamed.StringDecryptor
import unnamed.SystemSettings
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.isValid

@SuppressLint("CustomSplashScreen")
@SensorsDataIgnoreTrackAppViewScreen
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(), CancelAdapt {
    private val TAG = StringDecryptor.decrypt("", "")
    /**
     * Holds the running timeout timer. It is disposed when the splash ad loads and in onDestroy,
     * so the timer can no longer set bindAccountCancel after either.
     */
    var adDisposable: Disposable? = null
    /**
     * Ten seconds, passed to scheduleTimeout when the splash ad starts loading.
     */
    private val timeoutMs = 10000L
    /**
     * Shown from onAdLoaded, from the navigationPath observer or from onResume, whichever first
     * finds the SplashVM flags in the right state.
     */
    private var splashAd: AdLoader2? = null
    /**
     * Drives pbProgress from 500 to 10000. cancelProgressAnimator clears it and fills the bar.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Created only in the privacy-accepted branch of proceedToNextScreen.
     */
    private var videoAd: AdLoader2? = null
    /**
     * Loaded only until a KvStore flag records a successful load.
     */
    private var preloadAd: AdLoader2? = null

    //播放器
    private var player: ExoPlayer? = null

    //视频首帧渲染或播放出错是否已处理
    private var adFinished = false

    //视频文件未准备好时置为true，文件准备完成后再播放视频
    private var pendingVideoPlay = false

    @SuppressLint("CheckResult")
    override fun initData() {
        // Sets a persistent flag the first time; on later launches it is already set and nothing
        // is written.
        if (!KvStore.getBoolean(StringDecryptor.decrypt("", ""), false)) {
            KvStore.putBoolean(StringDecryptor.decrypt("", ""), true)
        }
        //检查隐私协议并启动
        checkPrivacyAndStart()
        //开始准备闪屏视频文件
        prepareSplashVideo()

        // Launch-source tracking. A matching intent action takes precedence over the boolean
        // extra, so at most one of the two events is sent.
        if (intent.action == StringDecryptor.decrypt("", "")) {
            VideoEffectTracker.trackLaunchAction(StringDecryptor.decrypt("", ""))
        }else if(intent.getBooleanExtra( StringDecryptor.decrypt("", ""),false)){
            VideoEffectTracker.trackEventSimple(StringDecryptor.decrypt("", ""))
        }
    }

    override fun observeViewModel() {
        // Each time loginState emits while privacy is not accepted, the preload ad is requested
        // and launchSetup runs again.
        viewModel.loginState.observe(this) {
            if (!ShareConfig.isPrivacyAccepted) {
                loadPreloadAd()
                viewModel.launchSetup()
            }
        }
        // While SplashCountdown still has a count, one is consumed and nothing else happens. At
        // zero, it is marked counted and checkCountdown rereads the count 500 ms later.
        viewModel.bannerReady.observe(this) {
            val count = SplashCountdown.getCount()
            if (count > 0) {
                SplashCountdown.consume()
            } else {
                SplashCountdown.markCounted()
                VideoEffectTracker.trackEventSimple(StringDecryptor.decrypt("", ""))
                binding.flStartAdContainer.postDelayed(
                    { checkCountdown(count) }, 500
                )
            }
        }
        // Stops the progress bar. If onAdLoaded has already set loginSucceeded, the splash ad is
        // shown now. Otherwise configLoaded is set so that a later onAdLoaded can show the ad
        // itself.
        viewModel.navigationPath.observe(this) {
            cancelProgressAnimator()
            if (viewModel.loginSucceeded) {
                splashAd?.show(this)
            } else {
                viewModel.configLoaded = true
            }
        }
    }



    /**
     * 检查协议和权限
     */
    private fun checkPrivacyAndStart() {

        // This path calls proceedToNextScreen directly, so no config or token is fetched here.
        if (ShareConfig.channel.isValid() && NetworkMonitor.getInstance().isConnected()) {
            proceedToNextScreen()
            return
        }

        Logger.log(Log.DEBUG, TAG, StringDecryptor.decrypt("", ""), null)
        // onPolicyRejected records the policy as not accepted, starts LaunchHandler and then calls
        // requestPolicy, which is the path that reaches proceedToNextScreen.
        ServiceLocator.checkPolicy(this, object : PolicyCallback {
            override fun onPolicyRejected() {
                Logger.log(Log.DEBUG, TAG, StringDecryptor.decrypt("", ""), null)
                ServiceLocator.setPolicyAccepted(application, false)
                LaunchHandler.start()
                requestPolicy()
            }

            override fun onPolicyResult(resultCode: Int) {
                // Result codes only feed tracking: 0 for policy accepted, 1 for permission
                // granted, 2 for permission denied. Any other code is ignored.
                when (resultCode) {
                    0 -> {
                        VideoEffectTracker.trackPolicyAccepted()
                    }

                    1 -> {

                        VideoEffectTracker.trackPermissionResult(true)
                    }

                    2 -> {

                        VideoEffectTracker.trackPermissionResult(false)
                    }
                }
            }
        })
    }



    /**
     * Both branches end in proceedToNextScreen, so the launch continues whether or not the config
     * arrives. Only a non-empty token also sets the user code, initialises the ad SDK and requests
     * top banners.
     */
    private fun requestPolicy() {
        Logger.log(Log.INFO, TAG, StringDecryptor.decrypt("", ""), null)
        ServiceLocator.fetchConfig(1) { nm ->
            if (nm != null && nm.token != null && nm.token?.isNotEmpty() == true) {
                EventLogger.info(TAG, StringDecryptor.decrypt("", "") + nm.token + StringDecryptor.decrypt("", "") + DeviceInfo2.getDeviceTag(this) + StringDecryptor.decrypt("", "") + nm.userId)
                Logger.log(Log.DEBUG, TAG, StringDecryptor.decrypt("", "") + nm.userId, null)
                // The token and user code are stored before the ad SDK is initialised and before
                // proceedToNextScreen loads the splash ad.
                ShareConfig.token = nm.token?:""
                SensorTracker.registerStringSuperProperty(nm.token?:"")
                ShareConfig.setUserCode(nm.userId)
                AdInitializer.init(application, ShareConfig.isDebugMode)
                SpecialEffectNotifier.requestTopBanners()
                proceedToNextScreen()
                VideoEffectTracker.trackSplashResult(StringDecryptor.decrypt("", ""))
            } else {
                //获取不到信息时使用设备id
                ShareConfig.token = ShareConfig.getDeviceId(this)
                EventLogger.error(TAG, StringDecryptor.decrypt("", "") + nm + StringDecryptor.decrypt("", "") + ShareConfig.channel + StringDecryptor.decrypt("", ""))
                proceedToNextScreen()
                VideoEffectTracker.trackSplashResult(StringDecryptor.decrypt("", ""))
            }
        }
    }



    /**
     * 创建推送通知栏
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26 (O). On older versions, or when the Heytap
        // push SDK reports no push support, nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (HeytapPushManager.isSupportPush(this)) {
                val channelId = StringDecryptor.decrypt("", "")
                // The channel name is the app name followed by a decrypted suffix.
                val channelName = AppContext.instance.getString(R.string.app_name) + StringDecryptor.decrypt("", "")
                NotificationHelper(this).createNotificationChannel2(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun proceedToNextScreen() {
        Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + ShareConfig.getDeviceId(this))
        Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + ShareConfig.channel)
        Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + ShareConfig.isDebugMode.toString())
        // In the accepted branch only the substitute video ad runs, with no splash ad, video or
        // setup calls.
        if (ShareConfig.isPrivacyAccepted) {
            showVideoAd()
        } else {
            //加载闪屏广告
            loadSplashAd()
            //创建推送通知渠道
            createNotificationChannel()
            viewModel.loadAppWidgetBannerList()
            viewModel.handleLaunchIntent(intent)

            // The splash ad is requested before the video starts. playVideoOrDefer either plays
            // now or leaves pendingVideoPlay for prepareSplashVideo to pick up.
            playVideoOrDefer()
            // VIP access runs launchSetup directly; anyone else first logs in as a guest.
            if (VipManager.canAccessVipContent()) {
                viewModel.launchSetup()
            } else {
                viewModel.loginForGuest()
            }
        }
    }

    /**
     * 加载闪屏广告并开始超时计时
     */
    private fun loadSplashAd() {
        val adConfig = AdRequestConfig().apply {
            setContainer(binding.flStartAdContainer)
        }
        // adListener receives every state change of the splash ad.
        splashAd = AdLoader2(
            this, AdRequest(AdProductIdConst.splashAdId), adConfig, adListener
        )
        splashAd?.load()
        splashAd?.play()
        trackSplashEvent(StringDecryptor.decrypt("", ""))

        // finished keeps its default of false, so expiry only sets bindAccountCancel. Navigation
        // then follows on the next onResume or from an ad callback.
        scheduleTimeout(timeoutMs)
    }

    /**
     * 开始准备闪屏视频数据
     */
    private fun prepareSplashVideo() {
        // An existing file means there is nothing to copy, and playVideoOrDefer plays it directly.
        if (viewModel.hasSplashFile()) {
            return
        }
        //从assets复制视频文件到本地目录
        lifecycleScope.launch(Dispatchers.IO) {
            val dir = File(
                FileUtils.getRootPath() + File.separator + StringDecryptor.decrypt("", "")
            )
            // mkdir creates only the last directory, so the root path must already exist.
            if (!dir.exists()) {
                dir.mkdir()
            }
            val copyFile = ResourceUtils.copyFileFromAssets(StringDecryptor.decrypt("", ""), dir.absolutePath)
            // On a failed copy nothing is played, even if a play request is pending.
            if (!copyFile) {
                //复制失败
                return@launch
            }
            // The player is built and driven on the main thread, so the code switches back before
            // checking pendingVideoPlay.
            withContext(Dispatchers.Main) {
                //之前因文件未就绪而推迟的播放，此时开始播放
                if (pendingVideoPlay) {
                    playSplashVideo()
                }
            }
        }
    }

    /**
     * Used when privacy is accepted. If the substitute ad is disabled the app exits at once.
     * Otherwise close, skip, failure and timeout all exit, and only a loaded ad is shown first.
     */
    private fun showVideoAd() {
        if (!SubstituteAdUtils.isSubstituteEnabled(StringDecryptor.decrypt("", ""))) {
            exitApp()
            return
        }
        val adConfig = AdRequestConfig().apply {
            setContainer(binding.flStartAdContainer)
        }
        videoAd = AdLoader2(
            this,
            AdRequest(StringDecryptor.decrypt("", "")),
            adConfig, object : AdListener2 {
                override fun onAdLoaded() {
                    videoAd?.show(this@SplashActivity)
                }

                override fun onAdClosed() {
                    exitApp()
                }

                // Hides the splash video surface once the ad is on screen.
                override fun onAdShown() {
                    binding.surfaceView.visibility = View.GONE
                }

                override fun onAdSkipped() {
                    exitApp()
                }

                override fun onAdFailed(errorCode: String?) {
                    exitApp()
                }

                override fun onAdTimeout() {
                    exitApp()
                }
            })
        videoAd?.load()
        videoAd?.play()
    }

    /**
     * 闪屏广告监听
     */
    @SuppressLint("CheckResult")
    private val adListener = object : AdListener2 {
        // Cancels the timeout so it cannot set bindAccountCancel. The ad shows now only if the
        // config is loaded, the ad has not been shown yet, and the screen is in front (newUserFlag
        // is true between onResume and onPause). Otherwise loginSucceeded lets the observer or
        // onResume show it later.
        override fun onAdLoaded() {
            adDisposable?.dispose()
            cancelProgressAnimator()
            viewModel.loginSucceeded = true
            if (viewModel.configLoaded && !viewModel.cashDialogShown && viewModel.newUserFlag) {
                splashAd?.show(this@SplashActivity)
            }
        }

        override fun onAdClosed() {
            openMainActivity()
        }

        // Clears configLoaded and loginSucceeded to prevent a second show, and sets
        // cashDialogShown to block onAdLoaded. It also sets bindAccountCancel, so returning to
        // this screen opens MainActivity.
        override fun onAdShown() {
            SystemSettings.setAdShowTime(System.currentTimeMillis())
            viewModel.bindAccountCancel = true
            viewModel.configLoaded = false
            viewModel.loginSucceeded = false
            viewModel.cashDialogShown = true
            binding.ivBackground.visibility = View.GONE
        }

        override fun onAdSkipped() {
            openMainActivity()
        }

        override fun onAdFailed(errorCode: String?) {
            trackSplashEvent(StringDecryptor.decrypt("", ""), errorCode)
            viewModel.bindAccountCancel = true
            viewModel.loginSucceeded = false
            // Navigates now if the config has not loaded or the screen is in front. Example: a
            // failure while paused with configLoaded true does nothing here; the next onResume
            // sees loginSucceeded false and bindAccountCancel true, and opens MainActivity.
            if (!viewModel.configLoaded || viewModel.newUserFlag) {
                openMainActivity()
            }
        }

        override fun onAdError(xx: AdError2?) {
            // Uses the same navigation rule as onAdFailed. The detail joins the error code and
            // message, either of which may be null.
            trackSplashEvent(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + xx?.code + StringDecryptor.decrypt("", "") + xx?.message)
            viewModel.bindAccountCancel = true
            viewModel.loginSucceeded = false
            if (!viewModel.configLoaded || viewModel.newUserFlag) {
                openMainActivity()
            }
        }
    }

    /**
     * 开始播放
     */
    private fun playSplashVideo() {
        // A black window background, the video group and the progress bar are all set up before
        // the player is built.
        window.setBackgroundDrawable(AppCompatResources.getDrawable(this, R.drawable.bg_black))

        binding.groupVideo.visibility = View.VISIBLE
        //开启进度条
        startProgressAnimation()
        try {
            // Releasing any earlier player means repeated calls, immediate or deferred, leave a
            // single instance.
            player?.release()
            player = ExoPlayer.Builder(this).build()
            player?.apply {
                //设置播放监听
                addListener(playerListener)

                //设置播放画布
                setVideoSurfaceView(binding.surfaceView)
                val uri = Uri.parse(viewModel.getSplashFilePath())
                val splashVideoMediaItem = MediaItem.fromUri(uri)
                setMediaItem(splashVideoMediaItem)
                // Loops the single item with the sound muted.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                //开始播放
                prepare()
                playWhenReady = true
            }
        } catch (e: Exception) {

        }
    }



    @SuppressLint("CheckResult")
    private fun scheduleTimeout(time: Long, finished: Boolean = false) {
        // Disposing the previous timer first means only one timeout is active at a time.
        adDisposable?.dispose()
        adDisposable = Observable.timer(time, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.bindAccountCancel = true
                if (finished) {
                    openMainActivity()
                }
            }
    }

    private fun openMainActivity() {
        cancelProgressAnimator()
        // Copies every extra of the launch intent and adds a boolean extra when the action
        // matches. Finishing afterwards means Back does not return here.
        val toMain = Intent().putExtras(intent)
        if (intent.action == StringDecryptor.decrypt("", "")) {
            toMain.putExtra(StringDecryptor.decrypt("", ""), true)
        }
        toMain.setClass(this, MainActivity::class.java)
        startActivity(toMain)
        finish()
    }

    private fun exitApp() {
        // Hands the exit to AppExitManager with the current config, then closes this screen.
        AppExitManager.exit(AppExitConfig.current)
        finish()
    }

    private fun trackSplashEvent(event: String, detail: String? = null) {
        // Always reports under the splash ad id, with the two middle fields left null.
        VideoEffectTracker.trackAdEvent(event, null, null, AdProductIdConst.splashAdId, detail)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any of these may be null if its branch never ran.
        splashAd?.destroy()
        videoAd?.destroy()
        preloadAd?.destroy()
        adDisposable?.dispose()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Marks the screen as not in front. onAdLoaded, onAdFailed and onAdError read this flag.
        viewModel.newUserFlag = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When another task already exists, the intent is forwarded instead. A valid URL extra
        // sends it to MainActivity, the view model handles it, and this screen finishes. All of
        // this runs before super.onCreate.
        if (!isTaskRoot) {
            val url = intent?.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
            val action = intent?.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
            Logger2.d(TAG, StringDecryptor.decrypt("", "") + url + StringDecryptor.decrypt("", "") + action)
            if (url.isValid()) {
                intent.setClass(this, MainActivity::class.java)
                startActivity(intent)
            }
            viewModel.handleLaunchIntent(intent)
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * There are three cases. If the ad has loaded and the config is ready, configLoaded is cleared
     * and the ad is shown. If the ad is finished or timed out, MainActivity opens. Otherwise
     * configLoaded is set. Example: a first resume before the ad loads sets configLoaded, and
     * onAdLoaded then finds every condition true and shows the ad.
     */
    override fun onResume() {
        super.onResume()
        viewModel.newUserFlag = true
        if (viewModel.configLoaded && viewModel.loginSucceeded) {
            viewModel.configLoaded = false
            splashAd?.show(this)
        } else if (viewModel.bindAccountCancel) {
            openMainActivity()
        } else {
            viewModel.configLoaded = true
        }
    }

    private fun cancelProgressAnimator() {

        progressAnimator?.cancel()
        progressAnimator = null
        // Fills the bar to 10000, the animator's end value.
        binding.pbProgress.progress = 10000

    }

    /**
     * Skipped once the flag is stored. The flag is written only after the profile property is set
     * from the loaded ad's ecpm, so a failed load or a throwing call retries on a later launch.
     */
    private fun loadPreloadAd() {
        if (KvStore.getBoolean(StringDecryptor.decrypt("", ""), false)) {
            return
        }
        val adRequestConfig = AdRequestConfig()
        preloadAd = AdLoader2(
            this,
            AdRequest(AdProductIdConst.commonVideoAdId),
            adRequestConfig,
            object : AdListener2 {
                override fun onAdLoaded() {
                    preloadAd?.getAdParams()?.let {
                        try {
                            SensorsDataAPI.sharedInstance().profileSetOnce(
                                StringDecryptor.decrypt("", ""), it.ecpm
                            )
                            KvStore.putBoolean(StringDecryptor.decrypt("", ""), true)
                        } catch (e: Exception) { }
                    }
                }
            })
        preloadAd?.load()
    }

    private fun startProgressAnimation() {
        // Runs from 500 to 10000 over 10 s with ease-in-out. Halfway through the time the eased
        // fraction is 0.5, so progress is 500 + 0.5 × 9500 = 5250.
        progressAnimator = ValueAnimator.ofInt(500, 10000).apply {
            duration = 10000L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                binding.pbProgress.progress = it.animatedValue as Int
            }
        }
        progressAnimator?.start()
    }

    private fun checkCountdown(oldCount: Int) {
        //延迟后再次读取计数，计数增加时记录完成状态
        if (SplashCountdown.getCount() > oldCount) {
            VideoEffectTracker.trackEventSimple(
                StringDecryptor.decrypt(
                    "",
                    ""
                )
            )
            KvStore.putBoolean(StringDecryptor.decrypt("", ""), true)
        }
    }

    override fun initStatusBar() {
        // Makes the bars transparent and keeps the status bar text white.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentBar().init()
    }

    private fun playVideoOrDefer() {
        // Called only from proceedToNextScreen. prepareSplashVideo reads the deferred flag after
        // its copy finishes.
        if (viewModel.hasSplashFile()) {
            playSplashVideo()
        } else {
            //文件未准备好，等准备完成后再播放
            pendingVideoPlay = true
        }
    }

    /**
     * 监听播放器
     */
    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {//首帧渲染完成
            super.onRenderedFirstFrame()
            if (!adFinished) {
                VideoEffectTracker.trackPlayback(true)
                adFinished = true
            }
        }

        override fun onPlayerError(error: PlaybackException) {//播放出错
            super.onPlayerError(error)
            if (!adFinished) {
                VideoEffectTracker.trackPlayback(false)
                adFinished = true
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Shows the video group again whenever playback is requested.
            if (playWhenReady) {
                binding.groupVideo.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {}

    companion object {
        const val SPLASH_TIMEOUT = 10000L
    }
}
