/*
 * Keeps the state of an unlock page and turns it into a result Intent that carries three flags: ad
 * watched, VIP bought and the current unlocked value. It also reports unlock events through
 * VideoEffectTracker, using a track info whose first value is 2.
 */
package com.quaronia.finevideo.module.babypredict

import android.content.Intent

import androidx.lifecycle.ViewModel

import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo

import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class BabyPredictVipOrAdUnLockPageVM : ViewModel() {

    val pageName = StringDecryptor.decrypt("", "")

    /**
     * Callers set this field, and buildResultIntent reads it when it builds the Intent, so it must
     * be set before the result is built.
     */
    var unlocked = false

    var currentIndex = 0

    /**
     * @param watchedAd  是否是看广告解锁的
     * @param subscribedVip  是否购买了VIP完成了支付
     */
    fun buildResultIntent(
        watchedAd: Boolean = false,
        subscribedVip: Boolean = false
    ): Intent {
        // Both arguments default to false, so a call with no arguments gives neither unlock route
        // but still carries the current unlocked value.
        return Intent().apply {
            putExtra(StringDecryptor.decrypt("", ""), watchedAd)
            putExtra(StringDecryptor.decrypt("", ""), subscribedVip)
            putExtra(StringDecryptor.decrypt("", ""), unlocked)
        }
    }

    fun trackUnlockEvent(taskResult: String) {
        VideoEffectTracker.trackPageEvent(
            pageName, "",
            taskResult,
            VideoEffectTrackInfo(
                2,
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                ""
            )
        )
    }
}
