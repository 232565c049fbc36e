package unnamed

/** The build's facts as the ad ids read them: the product id the app was set up with ([AppInfo]). */
object BuildConfigBridge {
    fun BOOT_ID(): String = AppInfo.getAppCode().substringBeforeLast('-')
}
