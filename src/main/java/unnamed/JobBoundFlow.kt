/*
 * Wraps a StateFlow and forwards all of its members to it, while also declaring itself a
 * CancellableFlow and a FusibleFlow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.CancellableFlow as CancellableDataFlow
import kotlinx.coroutines.flow.Flow as DataFlow
import kotlinx.coroutines.flow.StateFlow as SnapshotStateFlow
import kotlinx.coroutines.flow.fuseStateFlow
import kotlinx.coroutines.flow.internal.FusibleFlow as FusibleDataFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

internal class JobBoundFlow<T>(
    private val flow: SnapshotStateFlow<T>,
    private val job: Job?
) : SnapshotStateFlow<T> by flow, CancellableDataFlow<T>, FusibleDataFlow<T> {
    /**
     * Operators such as buffer or flowOn pass their context, capacity and overflow policy here,
     * and fuseStateFlow builds the result by the library's state-flow rules.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): DataFlow<T> =
        fuseStateFlow(context, capacity, onBufferOverflow)
}
