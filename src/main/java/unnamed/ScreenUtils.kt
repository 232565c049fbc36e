package unnamed

import android.content.Context

/** Screen size in pixels, from the context's display metrics. */
object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Height of the status bar, in pixels (0 when the system gives none). */
    fun getStatusBarHeight(): Int {
        val resources = android.content.res.Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun dpToPx(dp: Float): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
