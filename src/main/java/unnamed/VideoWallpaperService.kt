/*
 * A live-wallpaper engine loops the stored video on the wallpaper surface with one MediaPlayer per
 * engine. play releases the old player and prepares a new one asynchronously, and visibility
 * changes start it, pause it, or swap it when the stored path has changed.
 */
package unnamed

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

/**
 * The live wallpaper: loops the video that [WallpaperHelper] kept, on the wallpaper's surface; a newly kept video
 * replaces it when the wallpaper shows again.
 */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        private var playing = ""
        private var prepared = false

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            play(holder)
        }

        private fun play(holder: SurfaceHolder) {
            // The earlier player is released before a new one is built, and prepared is cleared so
            // nothing calls start on the new player before it is ready.
            player?.release()
            player = null
            prepared = false
            val path = WallpaperHelper.videoPath()
            playing = path
            // An empty path leaves no player, but it is still recorded in playing, so only a
            // different stored path causes a retry.
            if (path.isEmpty()) return
            player = MediaPlayer()
            player?.apply {
                try {
                    setSurface(holder.surface)
                    setDataSource(path)
                    isLooping = true
                    if (WallpaperHelper.isMuted()) setVolume(0f, 0f)
                    // Playback starts here only if the wallpaper is visible now; otherwise the
                    // next visible change starts it.
                    setOnPreparedListener { prepared = true; if (isVisible) it.start() }
                    prepareAsync()
                } catch (e: Exception) {
                    release()
                    player = null
                }
            }
        }

        /** Shown again: a newly set video replaces the one playing. */
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible && playing != WallpaperHelper.videoPath()) surfaceHolder?.let { play(it) }
            // Right after a swap, prepared is false, so this line skips the player and the
            // prepared listener starts it.
            if (prepared) player?.run { if (visible) start() else pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            player?.release()
            player = null
        }

        override fun onDestroy() {
            super.onDestroy()
            player?.release()
            player = null
        }
    }

}
