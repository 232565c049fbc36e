package unnamed;

/**
 * Told how a finevideo ad request goes: loaded or failed, shown or not, rewarded, clicked, closed. Each callback
 * does nothing unless the screen overrides it.
 */
public interface AdListener {
    default void onSuccess(String adData) {
    }

    default void onFailure(String errorMsg) {
    }

    default void complete() {
    }

    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    default void onAdError(AdError error) {
    }

    default void onAdShowed() {
    }

    default void onAdShown() {
    }

    default void onAdShowFailed() {
    }

    default void onAdShowFailed(AdError error) {
    }

    default void onAdClicked() {
    }

    default void onAdRewarded() {
    }

    default void onRewardVerified() {
    }

    default void onAdCancelled() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoFinished() {
    }

    default void onVideoComplete() {
    }

    default void onAdDismissed() {
    }

    default void onAdClosed() {
    }
}
