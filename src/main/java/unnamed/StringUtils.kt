package unnamed

/** Text checks. */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?) = !text.isNullOrEmpty()
}
