package unnamed

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** Told when the refresh layout is pulled to refresh, and (when the screen wants it) to load more. */
interface RefreshListener : OnRefreshListener, OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {}
}

/** The refresh layout as its listeners get it. */
typealias RefreshLayout = com.scwang.smartrefresh.layout.api.RefreshLayout
