package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R

/**
 * The made-video player: a cover picture over a video view, with a top bar (back, options), a bottom bar and a
 * watermark. Local files play in the video view; a video of the video cloud needs the cloud player, which this
 * build does not have, so such a video leaves the cover shown.
 */
class DesPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class ScreenMode { Small, Full }

    /** The top bar: back and an options button. */
    class DesTopView(context: Context) : FrameLayout(context) {
        private val back = ImageView(context)
        private val option = ImageView(context)

        init {
            addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START))
            addView(option, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
        }

        fun setClickListener(listener: () -> Unit) = back.setOnClickListener { listener() }

        fun setOptionVisible(visible: Boolean) {
            option.visibility = if (visible) VISIBLE else GONE
        }
    }

    /** The bottom bar, with its full-screen button. */
    class DesBottomView(context: Context) : FrameLayout(context) {
        val mFullStateBtn: ImageView? = ImageView(context).also { addView(it) }
    }

    private val videoView = VideoView(context)
    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val waterMark = ImageView(context).apply {
        setImageResource(R.drawable.ic_video_mark_logo)
        visibility = GONE
    }
    val mDesTopView: DesTopView? = DesTopView(context)
    val mBottomView: DesBottomView? = DesBottomView(context)
    val mBottomProgress: ProgressBar? = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    var mCurrentScreenMode = ScreenMode.Small
    private var autoPlay = false
    private var canPlay = true

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(waterMark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        addView(mDesTopView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(mBottomView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(mBottomProgress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        videoView.setOnPreparedListener { cover.visibility = GONE }
    }

    /** The cloud player's play cache; the video view streams without one. */
    fun setCacheConfig(enable: Boolean, dir: String?, maxSeconds: Int, maxSizeMb: Int) {}

    /** The video view always scales to fit. */
    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {}

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setCoverUrl(url: String?) {
        if (url != null) Glide.with(this).load(url).into(cover)
    }

    fun setLocalSource(path: String?) {
        videoView.setVideoPath(path)
        if (autoPlay && canPlay) videoView.start()
    }

    fun setVideoPath(path: String) = setLocalSource(path)

    /** A video of the video cloud: there is no cloud player here, so the cover stays. */
    fun setAuthSource(auth: AliyunPlayAuth) {
        Log.w(TAG, "no cloud player for video " + auth.vid)
    }

    /** Moves the player into [container]. */
    fun bindContainer(container: ViewGroup) {
        if (parent === container) return
        (parent as? ViewGroup)?.removeView(this)
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setWaterMarkSize(width: Int, height: Int) {
        waterMark.layoutParams = (waterMark.layoutParams as LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    fun setWaterMark(show: Boolean) {
        waterMark.visibility = if (show) VISIBLE else GONE
    }

    fun setCanPlay(canPlay: Boolean) {
        this.canPlay = canPlay
    }

    fun isPlayPaused() = !videoView.isPlaying

    fun pausePlay() = videoView.pause()

    fun pausePlayer() = pausePlay()

    fun resumePlay() {
        if (canPlay) videoView.start()
    }

    fun releasePlayer() = videoView.stopPlayback()

    fun destroyPlayer() = releasePlayer()

    /** Back leaves full screen first; true when it did. */
    fun handleBackPressed(): Boolean {
        if (mCurrentScreenMode != ScreenMode.Full) return false
        mCurrentScreenMode = ScreenMode.Small
        return true
    }

    private companion object {
        const val TAG = "DesPlayView"
    }
}
