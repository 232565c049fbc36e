package unnamed

import com.brimelor.wallpaper.base.constants.Tag

/**
 * Starts the analytics SDK at launch. Stand-in: the SDK is not in this build, events only make log lines.
 */
object AnalyticsInitializer {
    fun init() {
        Tag.log("analytics: no sdk")
    }
}
