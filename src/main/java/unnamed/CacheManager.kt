package unnamed

/** The session caches of the finevideo screens. */
object CacheManager {
    /** Drops the objects cached in [KvStore] for the last session. */
    fun clear() = KvStore.remove("")

    /** [clear] under the name the photo-sing preview calls when it lets go of its resources. */
    fun clearAll() = clear()

    /** Whether the last session left an object in the cache (the photo-sing detail then goes straight to making). */
    fun hasCache(): Boolean = KvStore.get("") != null

    /**
     * The face detail's checks before offering the ad wheel: the cached offer is used up ([isOverLimit]) or out of
     * date ([isExpired]). Nothing here keeps such an offer, so neither holds and the wheel's own config decides.
     */
    fun isOverLimit(): Boolean = false

    fun isExpired(): Boolean = false
}
