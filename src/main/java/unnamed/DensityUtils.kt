/*
 * The Int forms round through DisplayUtils.dpToPx, while the Float forms keep the unrounded
 * product. For example, 3 dp at density 2.625 gives 8 px as an Int and 7.875 as a Float.
 */
package unnamed

import android.content.Context

/** dp to px by the screen density of [Context]. */
object DensityUtils {
    fun dpToPx(dp: Int, context: Context): Int = DisplayUtils.dpToPx(dp, context)

    fun dp(dp: Int, context: Context): Int = dpToPx(dp, context)

    fun dp2px(dp: Int, context: Context): Int = dpToPx(dp, context)

    fun dpToPxFloat(dp: Int, context: Context): Float = dp * context.resources.displayMetrics.density

    fun dpFloat(dp: Int, context: Context): Float = dpToPxFloat(dp, context)
}
