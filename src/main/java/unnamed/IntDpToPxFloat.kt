package unnamed

import android.content.Context

/** [dp] in pixels of [context]'s screen. */
fun intDpToPxFloat(dp: Int, context: Context): Float = dp.intDpToPxFloat(context)
