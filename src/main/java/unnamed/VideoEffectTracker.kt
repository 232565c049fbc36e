/*
 * Every analytics call of the screens becomes one Log.d line under a single tag, and the template
 * info that passes from screen to screen is kept here. Nearly every function forwards to the
 * private log, which prints the event and then its values. The main shared state is trackInfo. It
 * is written by setTrackInfo, its aliases, the bind calls and trackVideoEffect(info), and it is
 * read by every getter, so a screen has to set it before the screens after it read it. pageSource
 * is set by setPageSource and is printed only by the three-argument trackShare.
 */
package unnamed

import android.util.Log
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo

/** Analytics events of the finevideo screens; analytics only logs here. */
object VideoEffectTracker {
    private const val TAG = "VideoEffectTracker"

    /**
     * The four parts are joined with single spaces, and the defaults are printed too, so
     * report("open") logs "open  -1 -1", with two spaces left by the empty id.
     */
    fun report(event: String, id: String = "", type: Int = -1, time: Long = -1) {
        Log.d(TAG, "$event $id $type $time")
    }

    // ---- events of the splash, main screen and its tabs (their values are only logged) ----

    /** The template the user is on, carried into the events of the screens that follow. */
    @get:JvmName("trackInfoValue") @set:JvmName("trackInfoAssign")
    var trackInfo: VideoEffectTrackInfo? = null

    /**
     * The property's JVM accessors are renamed to trackInfoValue and trackInfoAssign, which leaves
     * the getTrackInfo and setTrackInfo signatures free for these two functions; without the
     * rename the JVM names would clash.
     */
    fun getTrackInfo(): VideoEffectTrackInfo? = trackInfo

    /**
     * Every setter alias and bind call routes here; only the trackInfo and currentInfo property
     * setters write the field directly.
     */
    fun setTrackInfo(info: VideoEffectTrackInfo?) {
        trackInfo = info
    }

    /**
     * Values are joined with ", " and a null prints as "null", so log("permission", true) gives
     * "permission true" and log("e", null, 2) gives "e null, 2"; with no values the line ends in a
     * space.
     */
    private fun log(event: String, vararg values: Any?) = Log.d(TAG, "$event ${values.joinToString()}")

    fun track(event: String, vararg values: Any?) = log(event, *values)
    fun trackEvent(event: String, vararg values: Any?) = log(event, *values)
    fun trackEventSimple(event: String) = log(event)
    fun sendEvent(event: String) = log(event)
    fun trackClick(event: String, vararg values: Any?) = log(event, *values)
    fun reportTrack(event: String, vararg values: Any?) = log(event, *values)
    fun trackShow(event: String, vararg values: Any?) = log(event, *values)
    /**
     * A call with only a page picks this non-vararg overload over the vararg one below, so
     * trackPage("home") logs "page home" while trackPage("home", 1) logs "home 1".
     */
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

    /**
     * A null event name becomes an empty event, while the other null arguments print as "null".
     */
    fun trackAdEvent(eventName: String?, templateType: String?, template: String?, adScene: String, extra: String? = null) =
        log(eventName.orEmpty(), templateType, template, adScene, extra)

    // ---- Events of the making screens (logged); the template info they carry ----

    fun currentTrackInfo(): VideoEffectTrackInfo? = trackInfo
    /**
     * These getters and the currentInfo property all read the one trackInfo field, so a value set
     * through any of them is seen by the rest.
     */
    fun getCurrentTrackInfo(): VideoEffectTrackInfo? = trackInfo
    fun currentInfo(): VideoEffectTrackInfo? = trackInfo

    /** The same template info as a property, as some screens read and set it. */
    var currentInfo: VideoEffectTrackInfo?
        get() = trackInfo
        set(value) {
            trackInfo = value
        }
    fun getInfo(): VideoEffectTrackInfo? = trackInfo
    fun currentSource(): VideoEffectTrackInfo? = trackInfo
    fun getFrom(): VideoEffectTrackInfo? = trackInfo

    fun setInfo(info: VideoEffectTrackInfo?) = setTrackInfo(info)
    fun updateTrackInfo(info: VideoEffectTrackInfo?) = setTrackInfo(info)
    fun saveTrack(info: VideoEffectTrackInfo?) = setTrackInfo(info)

    /** Binds a page to the template info its events carry. */
    fun bindTrackInfo(page: String, extra: String, info: VideoEffectTrackInfo?) = setTrackInfo(info).also { log(page, extra) }
    /**
     * These aliases keep bindTrackInfo's order: the info is stored first, then the page and extra
     * are logged without it.
     */
    fun bindTrack(page: String, extra: String, info: VideoEffectTrackInfo?) = bindTrackInfo(page, extra, info)
    fun setPageInfo(page: String, extra: String, info: VideoEffectTrackInfo?) = bindTrackInfo(page, extra, info)
    fun setLoadingPage(page: String, extra: String, info: VideoEffectTrackInfo?) = bindTrackInfo(page, extra, info)

    fun trackPage(page: String, vararg values: Any?) = log(page, *values)
    fun sendEvent(event: String, vararg values: Any?) = log(event, *values)
    fun trackTemplateEvent(event: String, info: VideoEffectTrackInfo?, vararg values: Any?) = log(event, info, *values)
    fun trackPageShow(page: String, vararg values: Any?) = log(page, *values)
    fun pageShow(page: String, vararg values: Any?) = log(page, *values)
    fun reportPageShow(page: String, vararg values: Any?) = log(page, *values)
    fun reportPageEvent(page: String, vararg values: Any?) = log(page, *values)
    fun trackPageEvent(page: String, vararg values: Any?) = log(page, *values)
    fun buttonClick(page: String, vararg values: Any?) = log(page, *values)
    fun reportClick(page: String, vararg values: Any?) = log(page, *values)
    fun reportEvent(event: String, vararg values: Any?) = log(event, *values)
    fun reportPermission(event: String, vararg values: Any?) = log(event, *values)
    fun trackExposure(event: String, vararg values: Any?) = log(event, *values)
    fun trackEffectClick(event: String, vararg values: Any?) = log(event, *values)
    fun trackEffect(event: String, vararg values: Any?) = log(event, *values)
    fun trackVideoEffect(event: String, vararg values: Any?) = log(event, *values)
    fun trackEventDetail(event: String, vararg values: Any?) = log(event, *values)
    fun trackDismiss(event: String, vararg values: Any?) = log(event, *values)
    fun trackPopupClick(event: String, vararg values: Any?) = log(event, *values)
    fun trackPopupBackPressed(event: String, vararg values: Any?) = log(event, *values)
    fun trackWithTemplate(event: String, vararg values: Any?) = log(event, *values)
    fun trackTemplate(event: String, vararg values: Any?) = log(event, *values)
    fun trackWallpaperSuccess(event: String, vararg values: Any?) = log(event, *values)
    fun trackSetSuccess(event: String, vararg values: Any?) = log(event, *values)
    fun trackShare(event: String, vararg values: Any?) = log(event, *values)
    fun trackResult(event: String, vararg values: Any?) = log(event, *values)
    fun trackFailure(event: String, vararg values: Any?) = log(event, *values)
    fun trackCompletedPage(event: String, vararg values: Any?) = log(event, *values)
    fun saveOperateTrack(event: String, vararg values: Any?) = log(event, *values)
    fun trackClickWithParam(event: String, vararg values: Any?) = log(event, *values)
    fun trackEventDefault(event: String, vararg values: Any?) = log(event, *values)

    // The lucky wheel's, sign-in's, new-user cash's and old video-made page's events
    private var pageSource: String? = null

    /**
     * The source is kept until this is called again; before the first call, trackShare prints it
     * as null.
     */
    fun setPageSource(source: String) {
        pageSource = source
    }

    fun trackPopupClose(popup: String, vararg values: Any?) = log(popup, *values)
    fun trackPopupExit(popup: String, vararg values: Any?) = log(popup, *values)
    fun trackButtonClick(page: String, vararg values: Any?) = log(page, *values)
    fun onPopupResultShown(page: String, vararg values: Any?) = log(page, *values)
    fun onPopupResultButtonClicked(page: String, vararg values: Any?) = log(page, *values)
    fun trackWheelEvent(event: String, vararg values: Any?) = log(event, *values)
    fun trackNextReward(name: String) = log("next_reward", name)
    /**
     * An info and a target pick this overload over the vararg trackShare, so only this form
     * appends pageSource; after setPageSource("wheel"), trackShare("s", info, "wx") logs the info,
     * "wx" and "wheel".
     */
    fun trackShare(event: String, info: VideoEffectTrackInfo, target: String?) = log(event, info, target, pageSource)
    fun trackEntrance(event: String, entrance: String, info: VideoEffectTrackInfo) = log(event, entrance, info)
    fun trackAction(event: String, action: String, value: Any?, extra: String, info: VideoEffectTrackInfo?) =
        log(event, action, value, extra, info)

    // The AI-effect, camera and material-picker events
    fun trackVideoEffect(info: VideoEffectTrackInfo) = setTrackInfo(info).also { log("video_effect", info) }
    /**
     * A call of track(text, info) resolves here rather than to the vararg track, and unlike
     * trackVideoEffect(info) it does not store the info.
     */
    fun track(extra: String, info: VideoEffectTrackInfo) = log(extra, info)
    fun trackStep(scene: String, start: VideoEffectTrackInfo, template: String?) = log(scene, start, template)
    fun trackStepWithExtra(scene: String, start: VideoEffectTrackInfo, extra: String?, template: String?) =
        log(scene, start, extra, template)
    fun trackFaceInfo(event: String, vararg values: Any?) = log(event, *values)
    fun trackPageEnter(page: String) = log("page_enter", page)
    /**
     * When no info is set, a fresh VideoEffectTrackInfo is returned but not stored, so the getters
     * still give null afterwards.
     */
    fun buildTrackInfo(): VideoEffectTrackInfo = trackInfo ?: VideoEffectTrackInfo()
}
