package unnamed

/** Flags of the detail screens' one-time guides, in [KvStore]. */
typealias KVUtils = KvStore
