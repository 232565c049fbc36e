package unnamed

/**
 * An interface for the items that provide an [itemId].
 */
interface ItemIdProvider {
    /**
     * The id of this item.
     */
    val itemId: Long
}
