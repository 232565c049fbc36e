package unnamed

/**
 * What happens to an ad of [AdLoader2], in the order an ad goes through it. Every callback does nothing by
 * default; a screen overrides those it needs, under the name it uses.
 */
interface AdListener2 {
    fun onAdLoaded() {}
    fun onAdPrepared() {}
    fun onAdFailed(error: String?) {}
    fun onAdError(error: AdError2?) {}
    fun onAdError(error: AdErrorInfo?) {}
    fun onAdError(error: AdError?) {}
    fun onError(error: AdError2?) {}
    fun onAdTimeout() {}
    fun onAdShowed() {}
    fun onAdShown() {}
    fun onAdImpression() {}
    fun onAdClicked() {}
    fun onAdShowFailed() {}
    fun onAdShowFailed(errorInfo: AdErrorInfo?) {}
    fun onAdShowFailed(error: AdError?) {}
    fun onShowFailed() {}
    fun onVideoFinished() {}
    fun onVideoComplete() {}
    fun onVideoCompleted() {}
    fun onVideoEnd() {}
    fun onSkippedVideo() {}
    fun onAdSkipped() {}
    fun onRewardVerified() {}
    fun onRewardArrived() {}
    fun onRewardEarned() {}
    fun onAdRewarded() {}
    fun onAdCancelled() {}
    fun onAdDismissed() {}
    fun onAdClosed() {}
}

/** An [AdListener2] to extend as a class. */
open class SimpleAdListener : AdListener2
