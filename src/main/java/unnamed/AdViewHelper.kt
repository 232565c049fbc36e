package unnamed

import android.view.ViewGroup
import com.brimelor.wallpaper.base.constants.Tag

/**
 * Sets up the ad views of list items. Stand-in for the ad SDK's view module, which is not in this build.
 */
object AdViewHelper {
    fun init() {
        Tag.log("ad views: no ad sdk")
    }

    /** The ad place of a list item: its frame. */
    fun createAdView(frame: ViewGroup) = AdContainer().apply { attach(frame) }
}
