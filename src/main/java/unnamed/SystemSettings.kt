package unnamed

/** Small device-side settings of the finevideo screens. */
object SystemSettings {
    private const val AD_SHOW_TIME = "ad_show_time"
    private const val AUTO_SYNC = "auto_sync"

    fun setAdShowTime(time: Long) = PrefsStore.putLong(AD_SHOW_TIME, time)

    /** Whether the user has signed in today (set by the sign-in flow). */
    fun isAutoSyncEnabled() = PrefsStore.getBoolean(AUTO_SYNC)
}
