package unnamed

/** Whether paid exports may be unlocked by watching a rewarded ad (the ad switch of the app config). */
object AdModeConfig {
    fun isAdUnlockMode(): Boolean = !AppConfig.isAdDisabled()
}
