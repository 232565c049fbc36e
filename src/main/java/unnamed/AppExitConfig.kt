package unnamed

/** How the app leaves when the splash gives up: this build finishes its activities and keeps the process. */
class AppExitConfig private constructor(val killProcess: Boolean) {
    companion object {
        val current = AppExitConfig(false)
    }
}
