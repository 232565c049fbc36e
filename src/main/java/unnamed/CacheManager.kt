package unnamed

/** The session caches of the finevideo screens. */
object CacheManager {
    /** Drops the objects cached in [KvStore] for the last session. */
    fun clear() = KvStore.remove("")
}
