package unnamed

import android.content.Context
import android.content.res.Resources

/** dp to whole pixels (rounded) with the density of [context] (the system's when there is none). */
fun intDpToPxInt(dp: Number, context: Context?): Int =
    (dp.toFloat() * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()

fun Number.dpToPxInt(context: Context?): Int = intDpToPxInt(this, context)
