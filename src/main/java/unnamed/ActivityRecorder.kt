package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** Remembers the last editing screen opened. */
object ActivityRecorder {
    var last: WeakReference<Activity>? = null
        private set

    fun record(activity: Activity) { last = WeakReference(activity) }
}
