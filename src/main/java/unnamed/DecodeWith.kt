package unnamed

/** The hidden-string form `"".decodeWith(key)`: like [StringDecoder], it hands the text back as given. */
fun String.decodeWith(key: String): String = this
