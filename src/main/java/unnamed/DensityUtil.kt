/*
 * Rounds half up: 10 dp at density 2.625 gives 26 px.
 */
package unnamed

import android.content.Context

/** dp to px. */
object DensityUtil {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
