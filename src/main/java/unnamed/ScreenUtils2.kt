package unnamed

import android.content.res.Resources

/** The screen's width in px. */
object ScreenUtils2 {
    fun width(): Int = Resources.getSystem().displayMetrics.widthPixels
}
