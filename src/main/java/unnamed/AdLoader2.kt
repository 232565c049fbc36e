package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Loads and shows the ad of one slot ([adRequest]) for a screen. Stand-in for the ad SDK, which is not in this
 * build: a load ends with no fill (onAdFailed, on the main thread), nothing is ever ready, and a show with
 * nothing loaded is reported as a failed show.
 */
class AdLoader2(
    activity: Context?,
    private val adRequest: AdRequest,
    private val adRequestConfig: AdRequestConfig = AdRequestConfig(),
    private var listener: AdListener2? = null
) {
    /** The screen the loader was made for (shown on when [show] names none). */
    private val host: Activity? = activity as? Activity

    @get:JvmName("adParamsValue")
    val adParams = AdParams()

    fun getAdParams(): AdParams = adParams

    fun setAdListener(listener: AdListener2?) {
        this.listener = listener
    }

    fun load() {
        Log.d(TAG, "load ${adRequest.adUnitId}: no fill")
        Handler(Looper.getMainLooper()).post { listener?.onAdFailed("no fill: ${adRequest.adUnitId}") }
    }

    fun play() = load()
    fun prepare() = load()
    fun prepareShow() = load()
    fun preload() = load()
    fun request() = load()

    /** Tells the SDK the page of the slot was entered (nothing to count without an SDK). */
    fun notifyScene() {}

    fun isAdReady(): Boolean = adParams.isLoaded

    fun show(activity: Activity) {
        if (isAdReady()) return
        listener?.apply {
            onAdShowFailed()
            onShowFailed()
            onAdShowFailed(AdErrorInfo(NO_AD, "no ad loaded: ${adRequest.adUnitId}"))
        }
    }

    /** Shows on the screen the loader was made for; with none, nothing can show: a failed show. */
    fun show() {
        val screen = host
        if (screen != null) { show(screen); return }
        listener?.onAdShowFailed(AdErrorInfo(NO_AD, "no screen to show on: ${adRequest.adUnitId}"))
    }

    fun showAd(activity: Activity) = show(activity)
    fun showIn(activity: Activity) = show(activity)

    /** Takes a shown ad down (none is ever shown). */
    fun dismiss() {}

    /** Forgets what was loaded. */
    fun reset() {}

    fun pause() {}

    fun cancel() = destroy()
    fun release() = destroy()

    fun destroy() {
        listener = null
    }

    private companion object {
        const val TAG = "AdLoader2"
        const val NO_AD = -1
    }
}
