/*
 * Shows a full-screen preview of a wallpaper file under a lock-screen style clock and date, and
 * lets the user apply it. A video path plays silently in a loop on a TextureView through a lazily
 * built MediaPlayer; once the surface is ready, the activity lifecycle starts, pauses and releases
 * it. Any other path is shown as a still image. The bottom button sends users who are neither VIP
 * nor unlocked to VipActivity, and when that returns unlocked the button is clicked again to call
 * WallpaperHelper. Both routes end in finishWithResult, which reports success back to the caller.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.TimeUtils
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNiceWallpaperPreviewBinding
import com.quaronia.finevideo.ui.activity.VipActivity
import java.io.IOException
import unnamed.DeviceUtils
import unnamed.FontUtils
import unnamed.ImageLoader2
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.WallpaperCallback
import unnamed.WallpaperHelper

/**
 * 壁纸预览页面
 */
class NiceWallpaperPreviewActivity : BaseVBActivity<ActivityNiceWallpaperPreviewBinding, NiceWallpaperPreviewVM>() {

    companion object Launcher {

        /**
         * Request code for VipActivity, which onActivityResult handles separately from 1003.
         */
        private const val REQUEST_VIP = 1004

        private val EXTRA_VIDEO_PATH: String = StringDecoder.decode("", "")
        private val EXTRA_MUTED: String = StringDecoder.decode("", "")

        /**
         * Starts this screen for a result with request code 1003, the same code that
         * onActivityResult treats as a wallpaper-setting result. isMuted is read back only when
         * forwarding to VipActivity, and preview playback is silent either way.
         */
        fun launch(activity: Activity, videoPath: String, isMuted: Boolean = false) {
            val intent = Intent(activity, NiceWallpaperPreviewActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), videoPath)
            intent.putExtra(StringDecoder.decode("", ""), isMuted)
            activity.startActivityForResult(intent, 1003)
        }
    }

    private var videoPath = ""

    /**
     * Built on first access, which happens only in the video branch of loadPreview, so image
     * previews never create a player.
     */
    private val mediaPlayer by lazy { MediaPlayer() }

    /**
     * Registered only after a data source is set. Resume and pause are skipped until the prepared
     * callback sets isSurfaceReady, because starting or pausing an unprepared MediaPlayer is an
     * illegal state. Release on destroy runs regardless.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (!isSurfaceReady) return@LifecycleEventObserver
                    if (!mediaPlayer.isPlaying) {
                        mediaPlayer.start()
                    }
                }
                Lifecycle.Event.ON_PAUSE -> {
                    if (!isSurfaceReady) return@LifecycleEventObserver
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    mediaPlayer.release()
                }
                else -> Unit
            }
        }
    }

    /**
     * Set true only in the prepared callback, and it gates the observer's start and pause.
     */
    private var isSurfaceReady = false

    override fun startObserve() {

    }
    override fun initView() {
        VideoEffectTracker.pageShow(StringDecoder.decode("", ""), "", VideoEffectTracker.getFrom())
        // Empty when the extra is absent, in which case loadPreview passes an empty string to
        // isVideoPath.
        videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH) ?: ""
        getBinding().ivBack.setOnClickListener {
            VideoEffectTracker.buttonClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null, null, VideoEffectTracker.getFrom())
            finish()
        }
        getBinding().tvClock.run {
            FontUtils.applyTypeface(context, this, false, StringDecoder.decode("", ""))
            text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("", "")))
        }
        getBinding().tvDate.run {
            // The weekday text is joined into the format pattern itself before formatting. Clock
            // and date are set once here and are not refreshed while the page stays open.
            text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringDecoder.decode("", "") + TimeUtils.getChineseWeek(System.currentTimeMillis())))
        }
        getBinding().clBtnBottom.setOnClickListener {
            // A user who is neither VIP nor unlocked goes to VipActivity and returns early. The
            // REQUEST_VIP result can then unlock and click this button again.
            if (!VipManager.isVip() && !getViewModel().isUnlocked()) {
                val muted = !intent.getBooleanExtra(EXTRA_MUTED, false)
                VipActivity.startForTrial(this, videoPath, REQUEST_VIP, muted)
                VideoEffectTracker.buttonClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null, null, VideoEffectTracker.getFrom())
                return@setOnClickListener
            }
            // The outcome arrives through the callback, and finishWithResult closes the page only
            // on success.
            WallpaperHelper.setWallpaper(videoPath, true, this, object : WallpaperCallback {
                override fun onResult(isSuccess: Boolean) {
                    finishWithResult(isSuccess)
                }
            })
        }
        // setDataSource can throw IOException, so the failure is printed and a toast is posted
        // instead of letting initView fail.
        try {
            loadPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            getBinding().root.post {
                ToastUtils2.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
            }
        }
    }

    override fun initData() {

    }

    @Throws(IOException::class)
    private fun loadPreview() {
        // Non-video paths hide the texture view and load the path as a still image without
        // touching mediaPlayer.
        if (!getViewModel().isVideoPath(videoPath)) {
            getBinding().viewFullTexture.visibility = View.GONE
            ImageLoader2.showPlaceholderNoTransform(this, videoPath, getBinding().ivPreview)
            return
        }
        mediaPlayer.run {
            isLooping = true
            setVolume(0f, 0f) // 播放视频没有声音

            lifecycle.addObserver(playerLifecycleObserver)
            setDataSource(videoPath)
            // Passes the decoded video size to the texture view so it can size itself, posted to
            // run on the view's message queue.
            setOnVideoSizeChangedListener { _, width, height ->
                getBinding().viewFullTexture.post {
                    getBinding().viewFullTexture.setVideoSize(width, height)
                }
            }
            getBinding().viewFullTexture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    // Playback is wired only once the TextureView surface exists. The player gets
                    // a Surface that wraps it, prepares asynchronously and starts in the prepared
                    // callback.
                    setSurface(Surface(surface))
                    prepareAsync()
                    setOnPreparedListener { mp ->
                        isSurfaceReady = true
                        start()
                    }
                }
                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) = Unit
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true
                }
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On devices flagged by isSpecialDevice, the outcome comes from checking whether the
        // wallpaper is set rather than from resultCode.
        if (requestCode == 1003) {
            if (DeviceUtils.isSpecialDevice()) {
                finishWithResult(WallpaperHelper.isWallpaperSet(this@NiceWallpaperPreviewActivity))
            } else {
                finishWithResult(resultCode == RESULT_OK)
            }
        } else if (requestCode == REQUEST_VIP) {
            // The unlocked flag comes from the returned extra and defaults to false when data or
            // the extra is missing. If unlocked, performClick re-enters the button handler, which
            // now passes the gate and sets the wallpaper.
            if (resultCode == RESULT_OK) {
                getViewModel().setUnlocked(data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false)
                if (getViewModel().isUnlocked()) {
                    getBinding().clBtnBottom.performClick()
                }
            }
        }
        Logger.debug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + resultCode
        )
    }

    override fun onResume() {
        super.onResume()
        val vipTitle = StringDecoder.decode("", "")
        // Checked on each resume so that becoming VIP while away updates the label. The comparison
        // avoids rewriting identical text.
        if (VipManager.isVip() &&
            getBinding().tvBtnBottom.text != vipTitle) {
            getBinding().tvBtnBottom.text = vipTitle
        }
    }

    override fun onPageLeave() {
        super.onPageLeave()
        VideoEffectTracker.buttonClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null, null, VideoEffectTracker.getFrom())
    }

    /**
     * On success this shows a toast, tracks the event, returns RESULT_OK with the unlocked flag so
     * the caller sees trial unlocks, and finishes. On failure it only shows a toast and keeps the
     * page open for another try.
     */
    private  fun finishWithResult(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtils2.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
            VideoEffectTracker.trackEvent(StringDecoder.decode("", ""))
            val intent =
                Intent().putExtra(StringDecoder.decode("", ""), getViewModel().isUnlocked())
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ToastUtils2.show(StringDecoder.decode("", ""), this@NiceWallpaperPreviewActivity)
        }
    }

}
