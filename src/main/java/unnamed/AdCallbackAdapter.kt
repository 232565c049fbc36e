package unnamed

/**
 * Listener of one ad request, with every hook empty so a caller overrides only what it needs.
 * A failed load is reported through [onAdLoadFailed], a failed show through [onAdShowFailed]; their defaults
 * pass the failure on to the other names it goes by, ending at [onAdFailed], so a caller hears it once under
 * whichever name it overrides.
 */
open class AdCallbackAdapter {
    open fun onAdLoadFailed(loader: AdLoader) = onLoadFailed(loader)
    open fun onLoadFailed(loader: AdLoader) = onAdReqFail(loader)
    open fun onAdReqFail(loader: AdLoader) = onAdFailed(loader)
    open fun onAdShowFailed(loader: AdLoader) = onShowFailed(loader)
    open fun onShowFailed(loader: AdLoader) = onAdFailed(loader)
    open fun onAdFailed(loader: AdLoader) {}
    open fun onAdError(loader: AdLoader) {}
    open fun onAdTimeout(loader: AdLoader) {}

    open fun onAdLoaded(loader: AdLoader) {}
    open fun onAdReady(loader: AdLoader) {}
    open fun onAdLoadSucc(loader: AdLoader) {}
    open fun onAdShown(loader: AdLoader) {}
    open fun onAdShowed(loader: AdLoader) {}
    open fun onAdShow(loader: AdLoader) {}
    open fun onAdClicked(loader: AdLoader) {}
    open fun onAdClosed(loader: AdLoader) {}
    open fun onAdSkipped(loader: AdLoader) {}
    open fun onAdSkip(loader: AdLoader) {}
    open fun onSkippedVideo(loader: AdLoader) {}
    open fun onAdRewarded(loader: AdLoader) {}
    open fun onRewarded(loader: AdLoader) {}
    open fun onRewardVerified(loader: AdLoader) {}
    open fun onAdRewardedLoad(loader: AdLoader) {}
    open fun onVideoFinished(loader: AdLoader) {}
    open fun onAdComplete(loader: AdLoader) {}
}
