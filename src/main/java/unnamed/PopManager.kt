package unnamed

/**
 * The start popup of the main page: due once each time the main page is created, until it has been shown.
 */
object PopManager {
    private var pending = false

    fun setup() {
        pending = true
    }

    fun isPending() = pending

    fun markShown() {
        pending = false
    }

    fun release() {
        pending = false
    }
}
