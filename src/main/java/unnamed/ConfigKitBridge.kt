package unnamed

/**
 * Switches of the remote config SDK. This build has no remote config, so every switch is off: the
 * emoticon main screen shows no filter tab.
 */
object ConfigKitBridge {
    fun isFilterEnabled(): Boolean = false
}
