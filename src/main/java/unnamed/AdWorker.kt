package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Loads and shows the ad of one slot for the finevideo main screen.
 * Stand-in for the ad SDK, which is not in this build: a load ends with no fill (onAdFailed, on the main
 * thread), nothing is ever shown, and a show with nothing loaded is reported as a failed show.
 */
class AdWorker(
    private val activity: Activity,
    private val position: AdPosition,
    private val params: AdParams,
    private var listener: SimpleAdListener?
) {
    /** Readies the slot's view container; there is no SDK to ready. */
    fun prepare() {}

    fun load() {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailed("no fill: ${position.productId}") }
    }

    fun show(activity: Activity) {
        listener?.onAdShowFailed(AdErrorInfo(-1, "no ad loaded: ${position.productId}"))
    }

    fun showAd(activity: Activity) = show(activity)

    fun destroy() {
        listener = null
    }
}
