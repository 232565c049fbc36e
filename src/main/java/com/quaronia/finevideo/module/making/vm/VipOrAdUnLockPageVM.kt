/*
 * Holds the state of a page that unlocks content through VIP membership or an ad.
 * restoreFromIntent reads position and trackInfo from the launching Intent and binds them to the
 * tracker under key. reportTrackEvent only reports once trackInfo is set. buildResultIntent packs
 * both outcome flags for the caller.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

/**
 * Des: VIP会员或广告观看页面
 */
class VipOrAdUnLockPageVM : ViewModel() {
    val key: String = StringDecryptor.decrypt("", "")
    /**
     * Starts as an empty string and is exposed only through the read-only ProtectedUnPeekLiveData
     * type.
     */
    val resultLiveData: ProtectedUnPeekLiveData<String> = UnPeekLiveData<String>().apply { value = "" }
    /**
     * -1 means no position was passed, matching the default in restoreFromIntent.
     */
    var position = -1
    var trackInfo: VideoEffectTrackInfo? = null


    fun buildResultIntent(watchedAd: Boolean = false, subscribedVip: Boolean = false): Intent {
        val intent = Intent()
        intent.putExtra(StringDecryptor.decrypt("", ""), watchedAd)
        intent.putExtra(StringDecryptor.decrypt("", ""), subscribedVip)
        return intent
    }

    /**
     * 把当前附着的轨道信息作为事件上报
     */
    fun reportTrackEvent(event: String) {
        trackInfo?.let {
            VideoEffectTracker.reportEvent(
                key,
                "",
                event,
                it
            )
        }
    }

    fun restoreFromIntent(intent: Intent) {
        position = intent.getIntExtra(StringDecryptor.decrypt("", ""), -1)
        val trackInfo = intent.getSerializableExtra(StringDecryptor.decrypt("", ""))
        // A missing or wrongly typed extra keeps the earlier trackInfo instead of clearing it.
        if (trackInfo != null && trackInfo is VideoEffectTrackInfo) {
            this.trackInfo = trackInfo
        }
        // Runs even when trackInfo is still null.
        VideoEffectTracker.bindTrackInfo(key, "", this.trackInfo)
    }


}
