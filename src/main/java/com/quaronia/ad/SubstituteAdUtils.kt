package com.quaronia.ad

import android.app.Activity

/**
 * Ads of the substitute main screen: an interstitial on a tab switch, one when the screen opens and one
 * on leaving by back. This build has no ad network, so no ad fills: nothing shows and back goes on.
 */
class SubstituteAdUtils {
    companion object {
        fun onMainPageCreated(activity: Activity) {}

        fun onTabSwitch(activity: Activity) {}

        /** Whether the substitute ad of a scene is on; with no ad network none is. */
        fun isSubstituteEnabled(scene: String): Boolean = false

        /** True when an ad took the back press. */
        fun interceptBackPressed(activity: Activity): Boolean = false
    }
}
