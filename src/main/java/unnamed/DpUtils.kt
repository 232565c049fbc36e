/*
 * Converts dp values to pixels through AutoSizeUtils.dp2px, which takes the dp as a Float and
 * returns whole pixels as an Int. Int inputs are widened before the call, and the Float-returning
 * forms widen that Int result, so their value never has a fractional part.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

fun Int.intDpToPxFloat(context: Context): Float {
    return AutoSizeUtils.dp2px(context, this.toFloat()).toFloat()
}

fun Float.floatDpToPxFloat(context: Context): Float {
    return AutoSizeUtils.dp2px(context, this).toFloat()
}

fun Float.floatDpToPxInt(context: Context): Int {
    return AutoSizeUtils.dp2px(context, this)
}

fun Int.intDpToPxInt(context: Context): Int {
    return AutoSizeUtils.dp2px(context, this.toFloat())
}

/**
 * Same result as intDpToPxInt, in plain-function form.
 */
fun dp(dp: Int, context: Context): Int = dp.intDpToPxInt(context)

/**
 * Extension alias that delegates to intDpToPxInt.
 */
fun Int.dp2px(context: Context): Int = intDpToPxInt(context)

/** [dp] dp in px, in the two-argument form the baby predict page calls. */
@JvmName("dp2pxOf")
fun dp2px(dp: Int, context: Context): Int = dp.intDpToPxInt(context)
