/*
 * Each call builds a fresh view or a fresh set of window params. The other names only forward to
 * these two, and TipLogger pairs their results when it adds a tip.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R

/** The tip shown near the top of the screen over a playing ad, and its window placement. */
object TipViewFactory {
    fun createLayoutParams(context: Context?): WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        format = PixelFormat.TRANSPARENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // The tip sits 80 dp below the top edge, converted to pixels by intDpToPxInt, and the
        // context, possibly null, is passed on as it is.
        y = intDpToPxInt(80, context)
        // The tip neither takes focus nor catches touches, so input still reaches the screen
        // beneath it.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        type = WindowManager.LayoutParams.TYPE_APPLICATION
    }

    fun getLayoutParams(context: Context?) = createLayoutParams(context)
    fun createParams(context: Context?) = createLayoutParams(context)
    fun layoutParams(context: Context?) = createLayoutParams(context)

    /** A tip with [text]; without one, the standard tip to watch the video to its end. */
    fun createTipView(inflater: LayoutInflater, text: String? = null): View = TextView(inflater.context).apply {
        // Null and empty text both fall back to the string resource.
        if (text.isNullOrEmpty()) setText(R.string.tip_watch_to_end) else this.text = text
        setTextColor(Color.WHITE)
        setBackgroundColor(0xCC000000.toInt())
        // The sides get 12 dp and the top and bottom get half of that. Integer division rounds an
        // odd pixel count down, so 33 px gives 16.
        val pad = intDpToPxInt(12, context)
        setPadding(pad, pad / 2, pad, pad / 2)
    }

    fun createView(inflater: LayoutInflater, text: String? = null) = createTipView(inflater, text)
    fun create(inflater: LayoutInflater, text: String?) = createTipView(inflater, text)
}
