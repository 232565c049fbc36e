/*
 * Posts a TopActivityEvent on the default EventBus each time an activity resumes whose class name
 * matches AppInfo's main screen name; every other lifecycle callback does nothing. The single
 * instance in the companion only hears events once registered with the application.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.greenrobot.eventbus.EventBus

/** Follows the app's activities: when the main screen comes back on top, it tells the main screen's pop-ups. */
class ActivityLifecycleTracker private constructor() : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // The exact class name is compared, so a subclass of the main screen does not match.
        if (activity.javaClass.name == AppInfo.getMainActivityName()) {
            EventBus.getDefault().post(TopActivityEvent())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        val instance = ActivityLifecycleTracker()
    }
}
