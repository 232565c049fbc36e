package unnamed

import com.brimelor.wallpaper.base.constants.Tag

/** Runs the app's start-up tasks once the Application is ready; this build has none to run beyond a log line. */
object StartupTaskManager {
    @JvmStatic
    fun start() {
        Tag.log(StringDecoder.decode(""))
    }
}
