package unnamed

/** The app's run mode: this build has no store-review mode, so the SDKs are always set up. */
object AppModeManager {
    fun isReviewMode(): Boolean = false
}
