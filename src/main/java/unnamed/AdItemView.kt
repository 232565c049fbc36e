package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/** The frame a feed ad of the cut-out list is laid out in, sized to its list cell. */
class AdItemView(context: Context, parent: ViewGroup?) : FrameLayout(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(parent?.width ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
