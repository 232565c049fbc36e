package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** The view an ad of one style is drawn in, made for its container. */
abstract class ViewBase(context: Context, val container: ViewGroup) : FrameLayout(context)
