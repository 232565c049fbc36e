package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Logs the page view of [owner] as it is shown and left. */
class PageTracker(owner: LifecycleOwner) : DefaultLifecycleObserver {
    private val page = owner.javaClass.simpleName

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) = VideoEffectTracker.trackPageView(page)

    override fun onPause(owner: LifecycleOwner) = VideoEffectTracker.trackPageExit(page)
}
