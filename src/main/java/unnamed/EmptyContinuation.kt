/*
 * A single shared continuation that runs in the empty coroutine context and discards every result,
 * including failures, when resumed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// 使用空协程上下文、忽略结果的续体
internal object EmptyContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        // 忽略结果
    }
}
