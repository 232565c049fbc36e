package unnamed

import com.brimelor.wallpaper.base.constants.Tag
import kotlin.random.Random

/**
 * The ad switch the server sends at launch, and what follows an ad's end or failure.
 */
object AdFailureHandler {
    private var adOpen = true

    fun onOpenAd() {
        adOpen = true
    }

    fun onCloseAd() {
        adOpen = false
    }

    fun isEnabled() = adOpen

    fun isAdEnabled() = adOpen

    /** Loads the ad SDK's configuration; there is no ad SDK in this build. */
    fun load() {
        Tag.log("ad config: no ad sdk")
    }

    /** Runs [action] (an ad) with [percent] chance out of 100, when ads are on. */
    fun runWithProbability(percent: Int, action: () -> Unit) {
        if (adOpen && Random.nextInt(100) < percent) action()
    }

    /** An ad failed: its loading hint goes away. */
    fun handleFailure() {
        AdLoadingDialog.dismiss()
    }

    fun recordAdClosed() {
        Tag.log("ad closed")
    }

    fun onAdComplete() {
        Tag.log("ad complete")
    }

    fun handle() {
        Tag.log("ad shown")
    }
}
