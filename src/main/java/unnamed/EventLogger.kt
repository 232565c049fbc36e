package unnamed

/** Event log lines of the splash, ad and face-fusion flows: the ad and analytics log (AdLogger) under another name. */
object EventLogger {
    @JvmStatic
    fun log(tag: String?, msg: String?) = AdLogger.log(tag, msg)

    @JvmStatic
    fun logEvent(tag: String?, msg: String?) = AdLogger.log(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) = AdLogger.i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = AdLogger.warn(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = AdLogger.e(tag, msg)
}
