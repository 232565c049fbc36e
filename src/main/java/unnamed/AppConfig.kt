package unnamed

/** Build-time settings of the app. */
object AppConfig {
    /** The upload mode the app runs in; this build has the one mode 0. */
    fun uploadMode(): Int = 0
}
