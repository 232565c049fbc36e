/*
 * Reacts to a cash ad closing by advancing the reward, playing the cash fly animation, then
 * refreshing the cash view.
 */
package com.quaronia.finevideo.ui.activity

internal class CashAdCloseCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    /**
     * The isRewarded flag is not read, so the same three steps run whether or not the ad was
     * rewarded.
     */
    override fun invoke(isRewarded: Boolean) {
        activity.promoteNextReward()
        activity.playCashFlyAnimation()
        activity.refreshCashView()
    }
}
