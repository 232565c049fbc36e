package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Told whether the video became the live wallpaper. */
fun interface WallpaperCallback {
    fun onResult(isSuccess: Boolean)
}

typealias SetWallpaperCallback = WallpaperCallback
typealias WallpaperResultCallback = WallpaperCallback
typealias WallpaperResultListener = WallpaperCallback
typealias WallpaperSetter = WallpaperHelper

/**
 * Sets a video as the live wallpaper of [VideoWallpaperService]: the path is kept for the service (which plays it
 * when it shows again); when the service is not yet the wallpaper, the system's live-wallpaper chooser is opened
 * (request 1003) and the result is read back when the screen resumes.
 */
object WallpaperHelper {
    const val REQUEST_SET_WALLPAPER = 1003
    private const val KEY_PATH = "wallpaper_video_path"
    private const val KEY_MUTED = "wallpaper_video_muted"

    fun videoPath(): String = PrefsStore.getString(KEY_PATH)
    fun isMuted(): Boolean = PrefsStore.getBoolean(KEY_MUTED, true)

    private fun component(context: Context) = ComponentName(context, VideoWallpaperService::class.java)

    fun isCurrentWallpaper(context: Context): Boolean =
        WallpaperManager.getInstance(context).wallpaperInfo?.component == component(context)

    fun isWallpaperServiceRunning(context: Context) = isCurrentWallpaper(context)

    fun isWallpaperSet(context: Context) = isCurrentWallpaper(context)

    /** Non-VIP users watch a rewarded ad before the wallpaper is set. */
    fun needShowRewardAd(context: Context): Boolean = !VipManager.isVip() && AdModeConfig.isAdUnlockMode()

    fun needsVipPage(context: Context) = needShowRewardAd(context)

    fun applyWallpaper(path: String, muted: Boolean, activity: Activity, callback: WallpaperCallback?) =
        setWallpaper(path, muted, activity, callback)

    fun setWallpaper(path: String, muted: Boolean, activity: Activity, callback: WallpaperCallback?) {
        PrefsStore.putString(KEY_PATH, path)
        PrefsStore.putBoolean(KEY_MUTED, muted)
        if (isCurrentWallpaper(activity)) {
            callback?.onResult(true)
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component(activity))
        try {
            activity.startActivityForResult(intent, REQUEST_SET_WALLPAPER)
        } catch (e: Exception) {
            callback?.onResult(false)
            return
        }
        if (callback != null && activity is ComponentActivity) {
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                private var paused = false
                override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_PAUSE) paused = true
                    if (event != Lifecycle.Event.ON_RESUME || !paused) return
                    source.lifecycle.removeObserver(this)
                    callback.onResult(isCurrentWallpaper(activity))
                }
            })
        }
    }
}
