package unnamed

import android.content.Context
import android.view.ViewGroup

/** The view of a flow (in-list) ad, style 51; the no-fill ad stand-in never fills it. */
class FlowAdView(context: Context, container: ViewGroup) : ViewBase(context, container)
