package unnamed

/** Hidden strings of the style transfer: given back as they are. */
object StringCodec {
    fun decode(encoded: String): String = encoded
}
