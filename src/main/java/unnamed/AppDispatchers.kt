package unnamed

import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers: background IO and the main thread. */
object AppDispatchers {
    val io get() = Dispatchers.IO
    val main get() = Dispatchers.Main
}
