package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import androidx.core.content.ContextCompat

/** The live wallpaper: loops the video that [WallpaperHelper] kept, on the wallpaper's surface. */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        private val reloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                surfaceHolder?.let { play(it) }
            }
        }

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            ContextCompat.registerReceiver(
                this@VideoWallpaperService, reloadReceiver, IntentFilter(ACTION_RELOAD), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            play(holder)
        }

        private fun play(holder: SurfaceHolder) {
            player?.release()
            val path = WallpaperHelper.videoPath()
            if (path.isEmpty()) return
            player = MediaPlayer().apply {
                try {
                    setSurface(holder.surface)
                    setDataSource(path)
                    isLooping = true
                    if (WallpaperHelper.isMuted()) setVolume(0f, 0f)
                    setOnPreparedListener { it.start() }
                    prepareAsync()
                } catch (e: Exception) {
                    release()
                    player = null
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            player?.run { if (visible) start() else pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            player?.release()
            player = null
        }

        override fun onDestroy() {
            super.onDestroy()
            unregisterReceiver(reloadReceiver)
            player?.release()
            player = null
        }
    }

    companion object {
        const val ACTION_RELOAD = "unnamed.VideoWallpaperService.RELOAD"
    }
}
