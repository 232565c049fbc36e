package unnamed

/** Text checks of the image loader. */
object StringChecks {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
