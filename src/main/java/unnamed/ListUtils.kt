/*
 * Wraps one item in an immutable, single-element list.
 */
package unnamed

/** One-item lists. */
object ListUtils {
    @JvmStatic
    fun <T> listOf(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> singletonList(item: T): List<T> = listOf(item)
}
