/*
 * Shows the activity's common cash ad when invoked, and does nothing while its helper is null.
 */
package com.quaronia.finevideo.ui.activity

internal class CommonCashAdLoadedAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.commonCashAdHelper?.showAd(activity)
    }
}
