package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** Coroutine contexts and hidden text of the finevideo lists. */
object mo0 {
    /** The context for server calls. */
    fun V7kB(): CoroutineContext = Dispatchers.IO

    /** The context for background waits. */
    fun VWY(): CoroutineContext = Dispatchers.IO

    fun VWY(text: String, key: String): String = text
}
