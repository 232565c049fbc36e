package unnamed

/** Build-time settings of the app. */
object AppConfig {
    /** Whether this is the alternate build (its own filing number); this build is the default one. */
    fun isAlternateBuild(): Boolean = false
}
