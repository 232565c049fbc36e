package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import com.aliyun.vodplayer.media.IAliyunVodPlayer

/** The AI screens' video player: plays a local file or URL in a VideoView, looping, started on demand. */
class VodPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var autoPlay = false
    var scalingMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT
        private set

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        videoView.setOnPreparedListener { it.isLooping = true }
    }

    /** Cache settings of the vendor player ([cacheDir], seconds, MB); plain playback keeps no cache. */
    fun setup(enableCache: Boolean, cacheDir: String, maxSeconds: Int, maxSizeMb: Long) {}

    /** Moves the player into [parent] when it is not there yet. */
    fun attachToLayout(parent: ViewGroup) {
        if (this.parent !== parent) {
            (this.parent as? ViewGroup)?.removeView(this)
            parent.addView(this)
        }
    }

    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {
        scalingMode = mode
    }

    fun setAutoPlay(auto: Boolean) {
        autoPlay = auto
        if (auto) videoView.start()
    }

    fun setVideoPath(path: String) = setSource(path)

    fun setSource(source: String) {
        videoView.setVideoURI(Uri.parse(source))
        if (autoPlay) videoView.start()
    }

    fun resume() = videoView.start()

    fun pause() = videoView.pause()

    fun onResume() = resume()

    fun onPause() = pause()

    fun release() = videoView.stopPlayback()

    fun destroy() = release()
}
