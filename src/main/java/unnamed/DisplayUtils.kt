/*
 * Pixel helpers: dp rounded half up by a context's density, and grid sizes taken from the system
 * screen width.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

object DisplayUtils {
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** 四列网格中每格的边长（屏幕宽度的四分之一） */
    fun getGridItemSize(): Int = Resources.getSystem().displayMetrics.widthPixels / 4
}
