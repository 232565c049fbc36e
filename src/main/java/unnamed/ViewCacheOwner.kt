package unnamed

import android.view.View

/** A screen that looks its views up once and keeps them. */
interface ViewCacheOwner {
    fun getCachedView(id: Int): View?
    fun clearViewCache()
}
