package unnamed

import android.app.Activity

/** The main screen's start-up report; analytics only logs here. */
object MainInitHelper {
    fun attach(activity: Activity) = EventTracker.trackEvent("main_start", activity.javaClass.simpleName)
}
