/*
 * Adapts a wrapped continuation as a dispatched task. resumeWith resumes it directly in the
 * current call, while dispatchResume first routes it through the continuation's interceptor and
 * resumes cancellably; both first pass the result through wrapResult.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.JvmField

open class ContinuationTask<T>(
        context: CoroutineContext,
        @JvmField val continuation: Continuation<T>
) : DispatchedTask<T>(context, true, true), StackFrame {
    final override fun isResumeCancellable(): Boolean = true
    /**
     * Reports the wrapped continuation as the caller frame only when it implements StackFrame;
     * otherwise it reports null.
     */
    final override fun getCallerFrame(): StackFrame? = (continuation as? StackFrame)
    final override fun getStackTraceElement(): StackTraceElement? = null

    val parentJob: Job?
        get() = parentHandle?.parent

    override fun resumeWith(result: Any?) {
        continuation.resumeWith(result.wrapResult(continuation))
    }

    override fun dispatchResume(result: Any?) {
        continuation.intercepted().resumeCancellableWith(result.wrapResult(continuation))
    }
}
