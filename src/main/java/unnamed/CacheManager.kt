package unnamed

/** The session caches of the finevideo screens. */
object CacheManager {
    /** Drops the objects cached in [KvStore] for the last session. */
    fun clear() = KvStore.remove("")

    /** Objects of the last session are cached. */
    fun hasCache() = KvStore.get("") != null

    fun clearAll() = clear()

    /** The cached session is gone (none kept). */
    fun isExpired() = !hasCache()

    /** No cache size limit is kept in this build. */
    fun isOverLimit() = false
}
