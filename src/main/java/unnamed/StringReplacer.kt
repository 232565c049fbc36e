package unnamed

/** String.endsWith with its default-argument mask (bit 2: ignoreCase left at its default, false). */
object StringReplacer {
    @JvmStatic
    fun matchesText(text: String, suffix: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
        text.endsWith(suffix, if (mask and 2 != 0) false else ignoreCase)
}
