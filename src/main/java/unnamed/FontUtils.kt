package unnamed

import android.content.Context
import android.widget.TextView

/** Sets a text view's typeface from an asset font, through [FontHelper]. */
object FontUtils {
    fun applyTypeface(context: Context, view: TextView, bold: Boolean, assetPath: String) =
        FontHelper.applyFont(context, view, bold, assetPath)
}
