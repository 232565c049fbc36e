package unnamed

import android.content.Context

/** dp to px by the screen density of [Context]. */
object DimenUtils {
    fun dpFloat(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    fun dpIntToFloat(dp: Int, context: Context): Float = dpFloat(dp.toFloat(), context)

    fun dp(dp: Int, context: Context): Int = DisplayUtils.dpToPx(dp, context)

    fun dp2px(dp: Int, context: Context): Int = dp(dp, context)
}
