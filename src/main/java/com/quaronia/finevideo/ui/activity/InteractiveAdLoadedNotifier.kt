/*
 * Suspends the calling coroutine for two seconds, then shows the interactive ad if the helper
 * exists.
 */
package com.quaronia.finevideo.ui.activity

import kotlinx.coroutines.delay

internal object InteractiveAdLoadedNotifier {
    suspend fun notifyAfterDelay(activity: MainActivity) {
        delay(2000L)
        // The helper is read after the delay, so a helper set or cleared during the wait is what
        // counts.
        activity.interactiveAdHelper?.showAd(activity)
    }
}
