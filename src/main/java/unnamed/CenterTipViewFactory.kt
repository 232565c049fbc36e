/*
 * Supplies the two parts of a small window that a caller adds through a WindowManager: layout
 * params for a centred, wrap-content window, and a white-on-dark TextView to put in it. The caller
 * combines them.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

/** The tip shown in the middle of the screen over a playing ad. */
object CenterTipViewFactory {
    fun createLayoutParams(activity: Activity): WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        format = PixelFormat.TRANSPARENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
        // The window is neither focusable nor touchable, so key input stays with the activity and
        // taps pass through to the ad underneath.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        type = WindowManager.LayoutParams.TYPE_APPLICATION
    }

    fun createTipView(inflater: LayoutInflater, text: String): View = TextView(inflater.context).apply {
        this.text = text
        setTextColor(Color.WHITE)
        // An alpha of 0xCC is 204 of 255, so the background is black at about 80% opacity.
        setBackgroundColor(0xCC000000.toInt())
        val pad = DisplayUtil.dp2px(12, context)
        setPadding(pad, pad, pad, pad)
    }
}
