package com.quaronia.nature.helper

import android.app.Activity

/**
 * Ads of the nature main screen (loaded at start, shown on a tab switch and on back). This build has no ad
 * network, so no ad fills: nothing shows and back goes on.
 */
object NatureAdHelper {
    fun loadAd(activity: Activity) {}

    fun showTabAd(activity: Activity) {}

    /** True when a back ad was shown in place of leaving. */
    fun tryShowBackAd(activity: Activity): Boolean = false
}
