package unnamed

/** The refresh layout as its load-more listeners get it. */
typealias RefreshLayoutApi = com.scwang.smartrefresh.layout.api.RefreshLayout
