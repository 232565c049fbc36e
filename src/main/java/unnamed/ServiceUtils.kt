package unnamed

/** The finevideo screens reach [ServiceUtil] under these names too. */
typealias ServiceUtils = ServiceUtil
typealias ServiceChecker = ServiceUtil
