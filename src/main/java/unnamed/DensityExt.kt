package unnamed

import android.content.Context

/** This many dp in pixels on [context]'s screen. */
fun Int.dpToPx(context: Context): Float = DensityUtils.dpToPxFloat(this, context)

/** The same, under the name the hairstyle list uses. */
fun Int.dpToPxFloat(context: Context): Float = dpToPx(context)
