package unnamed

/** A result of type [T], or a failure with an optional detail of type [E]. */
interface IntCallback<T, E> {
    fun onSuccess(t: T)

    fun onFailed(e: E?)
}
