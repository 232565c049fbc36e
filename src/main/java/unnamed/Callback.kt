package unnamed

/** A one-value answer. */
interface Callback<T> {
    fun call(t: T)
}
