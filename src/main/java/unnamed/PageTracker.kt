/*
 * Ties page-view logging to a lifecycle: constructing it registers it as an observer. After that,
 * each resume logs a view and each pause logs an exit under the owner's simple class name.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Logs the page view of [owner] as it is shown and left. */
class PageTracker(owner: LifecycleOwner) : LifecycleEventObserver {
    private val page = owner.javaClass.simpleName

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> VideoEffectTracker.trackPageView(page)
            Lifecycle.Event.ON_PAUSE -> VideoEffectTracker.trackPageExit(page)
            else -> {}
        }
    }
}
