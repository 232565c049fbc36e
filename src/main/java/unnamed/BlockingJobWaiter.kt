/*
 * Lets a thread doing blocking work be interrupted when a coroutine Job starts cancelling. The
 * waiter records the thread that constructs it. awaitBlocking registers the waiter as the job's
 * cancellation handler, and release ends the wait. The atomic _state moves once from idle, either
 * to released or through interrupting to interrupted, so the interrupt and the release cannot both
 * take effect.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.CompletionHandler as CompletionCallback
import kotlinx.coroutines.DisposableHandle as CompletionHandle
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class BlockingJobWaiter(
    private val job: Job
) : CompletionCallback {
    private companion object {
        private val STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            BlockingJobWaiter::class.java,
            "_state"
        )

        private const val STATE_IDLE = 0
        private const val STATE_RELEASED = 1
        private const val STATE_INTERRUPTING = 2
        private const val STATE_INTERRUPTED = 3
    }

    private var disposableHandle: CompletionHandle? = null

    @Volatile
    private var _state: Int = 0

    private val waitingThread: Thread = Thread.currentThread()

    fun awaitBlocking() {
        // onCancelling makes the handler run as soon as cancellation begins; invokeImmediately
        // runs it at once on this thread if the job is already cancelling or done.
        disposableHandle = job.invokeOnCompletion(
            onCancelling = true, // 触发开关，取消事件时立即触发
            invokeImmediately = true, // 触发开关，注册时已经完成，是否立即触发
            handler = this
        )


        while (true) {
            val currentState = _state
            if (currentState == STATE_IDLE) {
                // This compare-and-set leaves the state idle and returns so blocking work can
                // start. An interrupt already requested returns early instead, and a released
                // state throws.
                if (STATE_UPDATER.compareAndSet(
                        this,
                        currentState,
                        STATE_IDLE
                    )
                ) {
                    break
                } else {
                    continue
                }
            }
            when (currentState) {
                STATE_INTERRUPTING -> return
                STATE_INTERRUPTED -> return
                else -> {
                    throwIllegalState(currentState)
                }
            }
        }
    }

    private fun interruptWaiter(value: Throwable?) {
        while (true) {
            val currentState = _state
            if (currentState == STATE_IDLE) {
                if (STATE_UPDATER.compareAndSet(
                        this,
                        currentState,
                        STATE_INTERRUPTING
                    )
                ) {
                    break
                } else {
                    continue
                }
            }
            when (currentState) {
                STATE_RELEASED -> return
                // 表示 interruptWaiter() 正在中断等待线程
                STATE_INTERRUPTING -> return
                STATE_INTERRUPTED -> return
                else -> {
                    throwIllegalState(currentState)
                }
            }
        }

        // Only the caller that won the move to interrupting reaches this point, so the thread is
        // interrupted at most once.
        waitingThread.interrupt()
        _state = STATE_INTERRUPTED
        return
    }

    fun release() {
        while (true) {
            val currentState = _state
            if (currentState == STATE_IDLE) {
                if (STATE_UPDATER.compareAndSet(
                        this,
                        currentState,
                        STATE_RELEASED
                    )
                ) {
                    break
                } else {
                    continue
                }
            }
            when (currentState) {
                // While an interrupt is in flight, spins until it is marked interrupted.
                STATE_INTERRUPTING -> continue
                STATE_INTERRUPTED -> {
                    // Clears the calling thread's interrupt flag, which is the waiting thread's
                    // flag only when release runs on that thread; the handle is not disposed on
                    // this path.
                    Thread.interrupted()
                    return
                }
                else -> {
                    // A second call to release finds the released state and throws.
                    throwIllegalState(currentState)
                }
            }
        }

        disposableHandle?.dispose()
    }

    override fun invoke(cause: Throwable?) {
        interruptWaiter(cause)
    }

    fun throwIllegalState(state: Int): Nothing {
        throw IllegalStateException("Illegal state $state")
    }
}
