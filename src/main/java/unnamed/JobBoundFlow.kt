package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

internal class JobBoundFlow<T>(
    private val flow: SnapshotStateFlow<T>,
    private val job: Job?
) : SnapshotStateFlow<T> by flow, CancellableDataFlow<T>, FusibleDataFlow<T> {
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): DataFlow<T> =
        fuseStateFlow(this, context, capacity, onBufferOverflow)
}
