package com.quaronia.finevideo.module.main.image_matting.adapter

import unnamed.AdError

/** The cut-out list's feed-ad callbacks, over the ad SDK's listener (success: loaded; failure: an error; complete: closed). */
abstract class AdListener : unnamed.AdListener {
    open fun onAdLoaded() {}
    open fun onAdError(error: AdError?) {}
    open fun onAdClosed() {}

    override fun onSuccess(adData: String?) = onAdLoaded()
    override fun onFailure(errorMsg: String?) = onAdError(null)
    override fun complete() = onAdClosed()
}
