/*
 * Supplies the load-more layout and its view ids to the LoadMoreView base class, which inflates
 * that layout and looks the views up by these ids.
 */
package unnamed

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.zenriza.show.R

class BrvahLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.brvah_quick_view_load_more3
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    /**
     * Returns 0 rather than an id from R, so this layout names no view for the load-end state.
     */
    override fun getLoadEndViewId(): Int {
        return 0
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }
}
