package unnamed

import android.content.res.Resources

/** Screen size and dp-to-pixel conversion (of the current display). */
object ScreenMetrics {
    private val metrics get() = Resources.getSystem().displayMetrics

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Number): Int = (dp.toFloat() * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Number): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Number): Int = dpToPx(dp)

    @get:JvmName("screenWidthValue")
    val screenWidth: Int get() = metrics.widthPixels

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun width(): Int = metrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    @JvmStatic
    fun screenHeight(): Int = metrics.heightPixels

    /** Height of a bottom sheet opened full: the screen height. */
    @JvmStatic
    fun getMetric(): Int = metrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
