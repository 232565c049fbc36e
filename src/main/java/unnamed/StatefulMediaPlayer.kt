/*
 * MediaPlayer that tracks its own playback state as an integer, starting at prepared, and reports
 * each change to stateListener. start and pause act only from the states that allow them, and
 * completion moves the player to completed. togglePlayback flips between playing and paused and
 * logs a SensorTracker page event; seeks record the target position.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Description：带生命周期状态的播放器
 */
class StatefulMediaPlayer : MediaPlayer() {
    // 已启动
    val STATE_STARTED = 0x3
    // 已暂停
    val STATE_PAUSED = 0x4
    // 已加载完成
    val STATE_PREPARED = 0x1

    //播放完成
    val STATE_COMPLETED = 0x7

    var state = STATE_PREPARED
    var position = 0
    var stateListener: OnStateChangedListener? = null

    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        // Any caller's listener is wrapped so that, after it runs, the player is marked completed
        // and stateListener is notified; setting one replaces the listener installed in init.
        super.setOnCompletionListener(object : OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                listener?.onCompletion(mp)
                state = STATE_COMPLETED
                stateListener?.onStateChanged(state)
            }
        })
    }

    init {
        // 播放完成时切换到完成状态
        setOnCompletionListener { mp ->
            state = STATE_COMPLETED
            stateListener?.onStateChanged(state)
        }
    }

    interface OnStateChangedListener {
        /**
         * 状态改变
         */
        fun onStateChanged(state: Int)
    }


    fun togglePlayback() {
        try {
            if (state == STATE_STARTED) {
                pause()
                SensorTracker.trackPageEvent("深度制作页", "暂停（深度制作页）", "")
            } else if (state == STATE_PAUSED || state == STATE_COMPLETED) {
                start()
                SensorTracker.trackPageEvent("深度制作页", "播放（深度制作页）", "")
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }


    override fun pause() {
        // Pausing from any other state does nothing, so the underlying player is not paused again.
        if (state == STATE_STARTED) {
            state = STATE_PAUSED
            super.pause()
            stateListener?.onStateChanged(state)
        }
    }

    override fun seekTo(msec: Int) {
        position = msec
        super.seekTo(msec)
    }


    override fun start() {
        // start is allowed from paused, prepared or completed; calling it while already started is
        // ignored.
        if (state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            state = STATE_STARTED
            super.start()
            stateListener?.onStateChanged(state)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun seekTo(msec: Long, mode: Int) {
        position = msec.toInt()
        super.seekTo(msec, mode)
    }
}
