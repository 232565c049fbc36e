package unnamed

/** Whether this is a debug run of the app ([AppConfig.isDebug]). */
fun isDebug() = AppConfig.isDebug()
