package unnamed

import android.content.Context
import android.view.ViewGroup

/** The view an ad of one style is drawn in, inside its container. */
abstract class ViewBase(val context: Context, val container: ViewGroup)
