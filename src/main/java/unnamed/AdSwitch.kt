package unnamed

/** Which ads are on: the reward and interactive ads follow the app's ad switch. */
object AdSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = !AppConfig.isAdDisabled()

    @JvmStatic
    fun isInteractiveAdEnabled(): Boolean = isEnabled()
}
