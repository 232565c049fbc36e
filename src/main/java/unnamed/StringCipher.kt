package unnamed

/** The image editor's hidden-string helper; like [StringDecoder], it decodes nothing and gives back what it is given. */
object StringCipher {
    @JvmStatic
    fun decode(text: String, key: String): String = text
}
