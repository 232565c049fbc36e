/*
 * Decides whether two list items are the same and whether their contents changed, both by equals
 * by default, and shares one stateless default instance.
 */
package unnamed

public interface ItemDiffCallback {

    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }


    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }

    /**
     * Null means no payload describes the change.
     */
    fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return null
    }

    /** Stateless callback that relies entirely on the interface defaults. */
    object DefaultItemDiffCallback : ItemDiffCallback

    companion object {
        @JvmField
        val DEFAULT: DefaultItemDiffCallback = DefaultItemDiffCallback
    }
}
