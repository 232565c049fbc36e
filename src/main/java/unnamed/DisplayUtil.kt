package unnamed

import android.content.Context

/** dp to pixels for the finevideo main screen's floating views. */
object DisplayUtil {
    fun dp2px(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
