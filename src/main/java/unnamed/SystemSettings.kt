package unnamed

/** Small device-side settings of the finevideo screens. */
object SystemSettings {
    private const val AD_SHOW_TIME = "ad_show_time"
    private const val AUTO_SYNC = "auto_sync"
    private const val SPLASH_AD_CLOSED = "splash_ad_closed"

    fun setAdShowTime(time: Long) = PrefsStore.putLong(AD_SHOW_TIME, time)

    /** When the last splash ad was shown, and that the user closed it (the splash ad screen sets them). */
    fun setLastSplashAdShowTime(time: Long) = setAdShowTime(time)
    fun setSplashAdClosed(closed: Boolean) = PrefsStore.putBoolean(SPLASH_AD_CLOSED, closed)

    /** Whether the user has signed in today (set by the sign-in flow). */
    fun isAutoSyncEnabled() = PrefsStore.getBoolean(AUTO_SYNC)
}
