package unnamed

import androidx.annotation.VisibleForTesting

/**
 * The app's run mode: this build has no store-review mode, so the SDKs are always set up and the main screen has
 * its usual tabs; only a test may turn review mode on.
 */
object AppModeManager {
    private var reviewMode = false

    fun isReviewMode(): Boolean = reviewMode

    @VisibleForTesting
    fun setReviewMode(review: Boolean) {
        reviewMode = review
    }
}
