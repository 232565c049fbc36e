package unnamed

/** Clears the main screen's per-session caches when it closes. */
object SessionCleaner {
    fun clear() = CacheManager.clear()
}
