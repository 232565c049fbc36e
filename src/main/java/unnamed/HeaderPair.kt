package unnamed

/** Builds the key-value pairs of request headers, parameters and bodies. */
object HeaderPair {
    @JvmStatic
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)

    @JvmStatic
    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)
}
