package unnamed

object TextUtils2 {
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Whether the text is a web address (http or https). */
    fun isValidUrl(text: CharSequence?): Boolean = text != null && (text.startsWith("http://") || text.startsWith("https://"))
}
