/*
 * Null and zero-length text count as empty, but a lone space does not.
 */
package unnamed

object StringHelper {
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
