/*
 * Holds a detail page's content string and page index, and sends tracking events only when
 * VideoEffectTracker has current info.
 */
package com.quaronia.finevideo.module.detail.baby.vm

import androidx.lifecycle.ViewModel

import unnamed.StringDecoder
import unnamed.VideoEffectTracker

class BabyPredictDetailVM : ViewModel() {
    var content = StringDecoder.decode("", "")
    var pageIndex = 0

    fun trackEvent(eventName: String, eventKey: String = "") {
        VideoEffectTracker.currentInfo()?.let { trackInfo ->
            VideoEffectTracker.track(eventName, trackInfo, eventKey)
        }
    }

}
