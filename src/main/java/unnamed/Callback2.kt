package unnamed

/** A one-value answer. */
interface Callback2<T> {
    fun call(arg: T)
}
