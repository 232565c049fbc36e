package unnamed

/** An event on the app bus ([RxBus]): its code and optional data. */
class BusEvent<T> @JvmOverloads constructor(private val code: Int, private val data: T? = null) {
    fun code(): Int = code
    fun data(): T? = data
}
