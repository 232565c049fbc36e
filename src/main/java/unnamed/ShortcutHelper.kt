package unnamed

import android.app.Activity

/** Notes a start from one of the app's home-screen shortcuts; analytics only logs here. */
object ShortcutHelper {
    fun onShortcutLaunched(activity: Activity) = EventTracker.trackEvent("shortcut_launch", activity.javaClass.simpleName)
}
