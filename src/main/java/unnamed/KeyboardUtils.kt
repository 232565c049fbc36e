/*
 * Shows, hides and checks the soft keyboard for an activity or a view. Each helper fetches a
 * system service by a name from SSLPool.decN and casts it to InputMethodManager. Hiding uses the
 * view's window token, and the delayed variant waits 10 ms on a Timer thread before it hides. The
 * last three functions are alternative names that delegate to the helpers above or to the utilcode
 * library.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.Timer
import java.util.TimerTask

object KeyboardUtils {

    fun isKeyboardShown(activity: Activity): Boolean {

        val activityRoot = activity.window.decorView
        val visibleBounds = Rect()
        // With a root 1800 px tall, the threshold is 1200, so a visible bottom of 1000 counts as
        // shown and a bottom of 1800 does not. Multiplying before dividing keeps integer
        // truncation small.
        activityRoot.getWindowVisibleDisplayFrame(visibleBounds)
        // the visible frame ends above two thirds of the window height while the keyboard covers it
        val isKeyboardShown = activityRoot.height*2/3 > visibleBounds.bottom;
        return isKeyboardShown;
    }

    fun showKeyboard(context: Context, text: EditText) {
        val keyboard = context.getSystemService(SSLPool.decN("", "")) as InputMethodManager
        keyboard.showSoftInput(text,InputMethodManager.SHOW_FORCED)
        // Follows the direct show request with a forced toggle.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED,1)
    }

    fun hideKeyboard(context: Context, text: EditText) {
        val keyboard = context.getSystemService(SSLPool.decN("", "")) as InputMethodManager
        keyboard.hideSoftInputFromWindow(text.getWindowToken(), 0)
    }

    fun hideKeyboardIfActive(context: Context) {
        val keyboard = context.getSystemService(SSLPool.decN("", "")) as InputMethodManager
        // Toggles only while the manager reports an active input, so nothing happens when no input
        // is active.
        if (keyboard.isActive)
            keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun hideKeyboardDelayed(view: View?) {
        // A null view returns at once and schedules nothing.
        if (view == null)
            return
        val t = Timer()
        // Each call creates a new Timer. Its task runs on that Timer's background thread 10 ms
        // later, and the view is captured until then.
        t.schedule(object: TimerTask() {
            override fun run() {
                val keyboard = view.getContext().getSystemService(SSLPool.decN("", "")) as InputMethodManager
                if (keyboard.isActive)
                    keyboard.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0)
            }
        }, 10L)
    }

    fun hideKeyboardForView(context: Context, view: View?) {
        // The nullable cast lets a null service result pass without an exception, so the check
        // below can skip all work.
        val keyboard = context.getSystemService(SSLPool.decN("", "")) as InputMethodManager?
        if (keyboard != null) {
            // Hides only when the manager is active, a view was given, and that view has a window
            // token, which means it is attached; otherwise nothing happens.
            if (keyboard.isActive && view != null) {
                val token = view.getWindowToken()
                if (token != null)
                    keyboard.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    // ---- the other names the picture editor uses ----

    fun hideSoftInput(context: Context, view: View?) = hideKeyboardForView(context, view)

    /**
     * Delegates the check entirely to the utilcode library's own visibility test instead of the
     * height heuristic above.
     */
    fun isSoftInputVisible(activity: android.app.Activity): Boolean =
        com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(activity)

    // The image editor's name for showing it
    fun showSoftInput(context: Context, text: EditText) = showKeyboard(context, text)
}
