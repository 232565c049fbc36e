/*
 * Full-screen popup that plays the video at the given CourseType's url on a loop, with playback
 * controls. The player is built lazily when onCreate attaches it to the player view. It starts as
 * soon as it has buffered and is paused and released on dismiss.
 */
package com.brimelor.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlayer as VideoPlayer
import com.google.android.exoplayer2.MediaItem as VideoSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.utils.R

class CourseVideoDialog(var mContext: Context, var type: CourseType) : BaseFullScreenPopupView(mContext) {

    // 使用 Lazy 初始化播放器
    private val videoPlayer by lazy {
        VideoPlayer.Builder(this.mContext).build().apply {
            // REPEAT_MODE_ONE replays the single media item endlessly.
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = true
            val mediaSource = VideoSource.fromUri(this@CourseVideoDialog.type.url)
            setMediaItem(mediaSource)
            volume = 1f
            // prepare begins loading; with playWhenReady set, playback starts once enough is
            // buffered.
            prepare()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }

    override fun onCreate() {
        super.onCreate()
        // 设置关闭按钮
        findViewById<ImageView>(R.id.imgClose)?.setOnClickListener { dismiss() }

        // 配置播放器视图
        val playerView = findViewById<StyledPlayerView>(R.id.playerView)
        playerView?.apply {
            useController = true
            // FIT scales the video to fit inside the view while keeping its aspect ratio.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            player = videoPlayer
        }
    }


    /**
     * If onCreate never ran, this first access builds the player only to release it.
     */
    override fun onDismiss() {
        super.onDismiss()
        //停止播放
        videoPlayer.pause()
        // 释放播放器资源
        videoPlayer.release()
    }


}
