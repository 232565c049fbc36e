package unnamed

/** The ad lucky-wheel config; the ad SDK is a no-fill stand-in here, so there is none to load. */
object AdWheelConfigHolder {
    fun loadConfig() {}
    fun fetchConfig() {}
}
