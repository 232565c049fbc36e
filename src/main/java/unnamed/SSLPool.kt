package unnamed

/** The hidden-string helper under another name: hands each string back as it was given. */
object SSLPool {
    @JvmStatic
    fun decN(text: String, key: String): String = text
}
