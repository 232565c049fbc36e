package unnamed

/** The hidden-string helper under its short name: hands each string back as it was given (see [StringDecoder]). */
object vm4 {
    @JvmStatic
    fun VWY(text: String, key: String): String = text
}
