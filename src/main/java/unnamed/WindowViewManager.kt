package unnamed

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils

/** Views added by tag to the window of the activity on top (the ad tips over a playing ad). */
object WindowViewManager {
    private val views = HashMap<String, Pair<WindowManager, View>>()

    fun addView(tag: String, view: View, params: WindowManager.LayoutParams) {
        removeView(tag)
        val activity = ActivityUtils.getTopActivity() ?: return
        val manager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.addView(view, params)
        views[tag] = manager to view
    }

    fun removeView(tag: String) {
        val (manager, view) = views.remove(tag) ?: return
        try {
            manager.removeView(view)
        } catch (e: IllegalArgumentException) {
            // its window is gone already
        }
    }
}
