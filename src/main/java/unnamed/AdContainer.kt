package unnamed

import android.view.ViewGroup

/**
 * The frame of a page that an ad's view goes into. No ad is shown in this build, so the frame stays as the
 * page laid it out.
 */
class AdContainer {
    private var frame: ViewGroup? = null

    fun attach(view: ViewGroup?) {
        frame = view
    }

    fun setContainer(view: ViewGroup?) = attach(view)
    fun setContainerView(view: ViewGroup?) = attach(view)
    fun adLayout(view: ViewGroup?) = attach(view)
    fun bindContainer(view: ViewGroup?) = attach(view)
    fun bindView(view: ViewGroup?) = attach(view)
    fun bind(view: ViewGroup?) = attach(view)
}
