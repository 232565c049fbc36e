package unnamed

import com.dalritro.pipi.wallpaper.MainApplication

/** Leaves the app as [AppExitConfig] says. */
object AppExitManager {
    fun exit(config: AppExitConfig) {
        MainApplication.instance.exitApp()
        if (config.killProcess) android.os.Process.killProcess(android.os.Process.myPid())
    }
}
