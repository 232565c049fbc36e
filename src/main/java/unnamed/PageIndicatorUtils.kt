/*
 * Geometry helpers for page indicator dots, plus a dp-to-pixel conversion that uses the system
 * display density.
 */
package unnamed

import android.content.res.Resources
import kotlin.jvm.JvmStatic

object PageIndicatorUtils {
    fun getRadius(maxDiameter: Float): Float = maxDiameter / 2

    fun getIndicatorCenter(
        indicatorOptions: IndicatorOptions,
        maxDiameter: Float,
        index: Int
    ): Float {
        // Centers step by width plus spacing: diameter 12, width 10, spacing 5 and index 2 give 6
        // + 15*2 = 36.
        return getRadius(maxDiameter) +
            (indicatorOptions.itemWidth + indicatorOptions.itemSpacing) * index
    }

    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        val scale: Float = Resources.getSystem().displayMetrics.density;
        return (dpValue * scale + 0.5f).toInt()
    }
}
