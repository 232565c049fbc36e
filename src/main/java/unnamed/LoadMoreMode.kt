package unnamed

/** How a list loads its next page ([LoadMoreConfig.mode]). */
enum class LoadMoreMode { DEFAULT }
