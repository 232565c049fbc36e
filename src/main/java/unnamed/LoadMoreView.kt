package unnamed

/** The list footer of the category screens while the next page loads (the app's load-more look). */
typealias LoadMoreView = BrvahLoadMoreView

/** The same footer, under the name the classify screen uses. */
typealias CustomLoadMoreView = BrvahLoadMoreView
