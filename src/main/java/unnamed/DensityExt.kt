package unnamed

import android.content.Context

/** This many dp in pixels on [context]'s screen. */
fun Int.dpToPx(context: Context): Float = DensityUtils.dpToPxFloat(this, context)
