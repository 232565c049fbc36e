/*
 * Builder wraps a built ExoPlayer in Engine, which delegates every ExoPlayer call to it, so
 * callers get a PlayerEngine.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer

/**
 * 视频播放引擎：就是 ExoPlayer，另带一个同名 Builder
 */
interface PlayerEngine : ExoPlayer {

    class Builder(context: Context) {
        private val builder = ExoPlayer.Builder(context)

        fun build(): PlayerEngine = Engine(builder.build())
    }

    private class Engine(player: ExoPlayer) : PlayerEngine, ExoPlayer by player
}
