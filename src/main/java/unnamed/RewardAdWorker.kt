package unnamed

import android.app.Activity
import android.util.Log

/**
 * A rewarded video ad for [request]. The ad SDK is a stand-in that has no ads: a load reports no fill, a show
 * without a loaded ad reports that it could not show.
 */
class RewardAdWorker(
    private val activity: Activity,
    private val request: AdRequest,
    private val params: AdParams,
    private var listener: Listener?
) {
    /** What happens to the ad, in the order an ad goes through it. */
    interface Listener {
        fun onAdLoaded() {}
        fun onAdFailed(error: String?) {}
        fun onAdShowed() {}
        fun onAdShowFailed() {}
        fun onAdShowError(error: AdErrorInfo?) {}
        fun onVideoFinished() {}
        fun onSkippedVideo() {}
        fun onRewardArrived() {}
        fun onAdClosed() {}
    }

    private var loaded = false

    fun load() {
        Log.d("RewardAdWorker", "load: no fill")
        loaded = false
        listener?.onAdFailed(NO_FILL)
    }

    fun show(activity: Activity) {
        if (!loaded) listener?.onAdShowFailed()
    }

    fun destroy() {
        listener = null
    }

    private companion object {
        const val NO_FILL = "no fill"
    }
}
