package unnamed

/** A one-value answer. */
fun interface Callback2<T> {
    fun call(arg: T)
}
