/*
 * Shows a looping background video behind a pulsing start button, and opens the baby prediction
 * edit screen with the id carried in the launch intent. initData starts the video setup in a
 * coroutine without waiting for it, then starts the pulse and records the page view. The video
 * file is copied from assets into the root directory only when it is missing. Playback position is
 * kept in viewModel.pageIndex by playerLifecycleObserver across pause and resume. The animatorSet
 * field links startPulseAnimation to onDestroy, which cancels it.
 */
package com.quaronia.finevideo.module.detail.baby

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictDetailBinding
import com.quaronia.finevideo.module.detail.baby.vm.BabyPredictDetailVM
import com.quaronia.finevideo.module.making.BabyPredictEditActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FastClickGuard
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * 宝宝预测详情页面
 */
class BabyPredictDetailActivity :
    BaseVBActivity<ActivityBabyPredictDetailBinding, BabyPredictDetailVM>(),
    View.OnClickListener {
    /**
     * Null until startPulseAnimation runs; kept so onDestroy can stop animators that would
     * otherwise repeat forever.
     */
    private var animatorSet: AnimatorSet? = null

    companion object {
        /**
         *
         * 启动当前页面
         * @param predictId 传给宝宝预测编辑页面的参数
         */
        fun start(context: Context, predictId: String) {
            val intent = Intent().apply {
                // This extra key must match the key read in the iv_start_predict branch of
                // onClick, or the edit screen gets an empty id.
                putExtra(StringDecryptor.decrypt("", ""), predictId)
            }
            intent.setClass(context, BabyPredictDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        VipManager.markFirstRunDone()
        // Returns at once because the work runs in lifecycleScope, so the pulse starts before the
        // video is ready.
        initBackgroundVideo()
        startPulseAnimation()
        VideoEffectTracker.trackPageShow(viewModel.content, "", VideoEffectTracker.currentSource())
    }

    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        binding.ivStartPredict.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A rejected fast click is still reported to click tracking, but it skips navigation and
        // the per-button events.
        if (FastClickGuard.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }
        when (v?.id) {
            com.zenriza.show.R.id.iv_back -> {
                closePage()
                VideoEffectTracker.trackClick(
                    viewModel.content,
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentSource()
                )
            }

            R.id.iv_start_predict -> {
                // A missing extra becomes an empty string, so the edit screen still opens.
                val predictId = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
                BabyPredictEditActivity.start(
                    context = this,
                    scene = predictId
                )
                VideoEffectTracker.trackClick(
                    viewModel.content,
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentSource()
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 初始化背景视频
     */
    fun initBackgroundVideo() {
        lifecycleScope.launch {
            // This path must match the one given to setVideoPath; an existing copy is reused on
            // later visits.
            val filePath = FileUtils.getRootDir() + File.separator + StringDecryptor.decrypt("", "")
            if (!File(filePath).exists()) {
                // Copying runs off the main thread; if it returns false the coroutine ends, so no
                // video plays and the observer is never added.
                withContext(Dispatchers.IO) {
                    ResourceUtils.copyFileFromAssets(
                        StringDecryptor.decrypt("", ""),
                        FileUtils.getRootDir()
                    )
                } || return@launch
            }

            withContext(Dispatchers.Main) {
                binding.vvBg.run {
                    // The observer is added only once the file is ready, so lifecycle events
                    // before this point never touch the player.
                    lifecycle.addObserver(playerLifecycleObserver)
                    setVideoPath("${FileUtils.getRootDir()}${File.separator}${StringDecryptor.decrypt("", "")}")
                    start()
                    // Restarting on completion makes the video loop.
                    setOnCompletionListener {
                        start()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
    }

    fun startPulseAnimation() {
        // Each animator runs from 0.95 to 1.0 in 300 ms and then reverses, so one full pulse takes
        // 600 ms.
        val scaleX = ObjectAnimator.ofFloat(binding.ivStartPredict, StringDecryptor.decrypt("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        val scaleY = ObjectAnimator.ofFloat(binding.ivStartPredict, StringDecryptor.decrypt("", ""), 0.95f, 1.0f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        animatorSet = AnimatorSet().apply {
            // Playing both animators together keeps the two scale values in step.
            playTogether(scaleX, scaleY)
        }
        animatorSet?.start()
    }

    /**
     * 实现沉浸式状态栏
     */
    override fun initImmersionBar() {
        // Gives a transparent status bar with light text.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar() // 透明状态栏
            .keyboardEnable(true)
            .init()
    }

    /**
     * 背景视频随页面生命周期恢复、暂停和释放
     */
    val playerLifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.run {
                        // pageIndex holds a position in milliseconds from currentPosition; pausing
                        // at 4200 resumes at 4200.
                        seekTo(viewModel.pageIndex)
                        start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.vvBg.run {
                        // The position is saved before pausing so the next ON_RESUME can seek back
                        // to it.
                        viewModel.pageIndex = currentPosition
                        pause()
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    binding.vvBg.run {
                        // Clearing the completion listener after suspend stops the loop from
                        // calling start on the suspended player.
                        suspend()
                        setOnCompletionListener(null)
                    }
                }

                else -> {}
            }
        }
    }
}
