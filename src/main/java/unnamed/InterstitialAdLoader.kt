package unnamed

import android.app.Activity

/** The interstitial ad of the result screen. The ad SDK is not on this host: every load ends with no fill. */
class InterstitialAdLoader(
    private val activity: Activity,
    private val params: AdProductParams,
    private val options: AdLoadOptions,
    private var listener: SimpleAdListener?
) {
    fun load() {
        listener?.onAdFailed("no fill: " + params.productId)
    }

    /** Nothing was loaded, so nothing shows. */
    fun show(activity: Activity) {}

    fun destroy() {
        listener = null
    }
}
