package unnamed

/** The finevideo screens' app services. */
object ServiceLocator {
    /** Whether diagnostic logs are written (debug builds). */
    fun isLoggable() = AppConfig.isDebug()
}
