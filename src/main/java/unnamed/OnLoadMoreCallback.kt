package unnamed

/** Told when the refresh layout wants the next page. */
typealias OnLoadMoreCallback = com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
