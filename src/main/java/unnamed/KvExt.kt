package unnamed

/** The VIP page reaches [KvStore] as KvExt. */
typealias KvExt = KvStore
