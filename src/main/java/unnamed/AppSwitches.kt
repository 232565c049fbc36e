package unnamed

/** Switches of the VIP page, read from the server config the app keeps in [PrefsStore]. */
object AppSwitches {
    /** Whether a purchase needs a logged-in (not guest) account. */
    fun isLoginRequired() = PrefsStore.getBoolean(StringDecoder.decode("", ""), false)

    /** Whether ad load failures stay silent (no toast). */
    fun isAdToastSilent() = PrefsStore.getBoolean(StringDecoder.decode("", ""), false)
}
