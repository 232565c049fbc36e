package unnamed

/** A running piece of work that can be called off. */
interface CancelableTask {
    fun cancel()
}
