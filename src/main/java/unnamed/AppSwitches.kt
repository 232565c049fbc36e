package unnamed

/**
 * Switches of the VIP page. Their server config is not kept here, so they stay as the app ships them: a guest may
 * buy (no login first) and a failed ad load is told with a toast.
 */
object AppSwitches {
    fun isLoginRequired() = false

    fun isAdToastSilent() = false
}
