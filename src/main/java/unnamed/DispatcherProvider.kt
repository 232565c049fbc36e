/*
 * All three accessors return Dispatchers.IO, so work sent through any of them shares the same IO
 * thread pool.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers of background work (IO). */
object DispatcherProvider {
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun requestDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
