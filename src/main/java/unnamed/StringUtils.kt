package unnamed

/** Text checks. */
object StringUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?) = !text.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(text: CharSequence?) = text.isNullOrEmpty()
}
