package unnamed

/**
 * The app's hidden-string helper. Every string in the code reaches it hidden; this build decodes none and
 * hands each back as it was given, whatever form the caller uses.
 */
object StringDecoder {
    @JvmStatic
    fun decode(encoded: String): String = encoded

    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun decrypt(text: String, key: String): String = text

    @JvmStatic
    fun VWY(text: String, key: String): String = text

    @JvmStatic
    fun charEncrypt(text: String): String = text

    @JvmStatic
    fun 曓嚫曓嚫曓(text: String): String = text
}
