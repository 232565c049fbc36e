package unnamed

/** Text checks of the main and making screens. */
object TextUtil {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
