package unnamed

import android.util.Log
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo

/** Analytics events of the finevideo screens; analytics only logs here. */
object VideoEffectTracker {
    private const val TAG = "VideoEffectTracker"

    fun report(event: String, id: String = "", type: Int = -1, time: Long = -1) {
        Log.d(TAG, "$event $id $type $time")
    }

    // ---- events of the splash, main screen and its tabs (their values are only logged) ----

    /** The template the user is on, carried into the events of the screens that follow. */
    @get:JvmName("trackInfoValue") @set:JvmName("trackInfoAssign")
    var trackInfo: VideoEffectTrackInfo? = null

    fun getTrackInfo(): VideoEffectTrackInfo? = trackInfo

    fun setTrackInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }

    private fun log(event: String, vararg values: Any?) = Log.d(TAG, "$event ${values.joinToString()}")

    fun track(event: String, vararg values: Any?) = log(event, *values)
    fun trackEvent(event: String, vararg values: Any?) = log(event, *values)
    fun trackEventSimple(event: String) = log(event)
    fun sendEvent(event: String) = log(event)
    fun trackClick(event: String, vararg values: Any?) = log(event, *values)
    fun reportTrack(event: String, vararg values: Any?) = log(event, *values)
    fun trackShow(event: String, vararg values: Any?) = log(event, *values)
    fun trackPage(page: String) = log("page", page)
    fun trackPageView(page: String) = log("page_view", page)
    fun trackPageExit(page: String) = log("page_exit", page)
    fun trackBannerShow(name: String) = log("banner_show", name)
    fun trackTemplateEvent(event: String, info: VideoEffectTrackInfo?) = log(event, info)
    fun trackLaunchAction(action: String) = log("launch_action", action)
    fun trackPolicyAccepted() = log("policy_accepted")
    fun trackPermissionResult(granted: Boolean) = log("permission", granted)
    fun trackSplashResult(result: String) = log("splash_result", result)
    fun trackPlayback(rendered: Boolean) = log("splash_video", rendered)

    fun trackAdEvent(eventName: String, templateType: String?, template: String?, adScene: String, extra: String? = null) =
        log(eventName, templateType, template, adScene, extra)
}
