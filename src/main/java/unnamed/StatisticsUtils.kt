package unnamed

import android.content.Context

/** Counts an event of the statistics SDK; this build has none, so the event is logged. */
object StatisticsUtils {
    fun onEvent(context: Context, eventId: String) {
        EventTracker.trackEvent(eventId)
    }
}
