package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/** Measures the soft keyboard of [activity] (the part of the window its visible frame leaves out) and tells the observer. */
class KeyboardHeightProvider(private val activity: Activity) {

    private var observer: KeyboardHeightObserver? = null
    private var lastHeight = 0
    private val root get() = activity.window.decorView

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val height = (root.height - frame.bottom).coerceAtLeast(0)
        if (height != lastHeight) {
            lastHeight = height
            observer?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }

    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    fun start() {
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun close() {
        observer = null
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
