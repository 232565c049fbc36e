/*
 * hasValue is just isNotEmpty under another name, and null counts as empty throughout.
 */
package unnamed

/** Text checks. */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?) = !text.isNullOrEmpty()

    fun hasValue(text: CharSequence?) = isNotEmpty(text)

    @JvmStatic
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()
}
