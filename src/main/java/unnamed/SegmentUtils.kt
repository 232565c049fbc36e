/*
 * Helpers over a chain of segments whose next link may be the CLOSED sentinel. findSegment walks
 * the chain and extends it by compare-and-set until it reaches the wanted id. findAliveSegment
 * walks to the tail and claims it.
 */
package unnamed

/** 查找 id 不小于给定值且未被移除的分片，必要时创建新分片 */
internal fun <S : SegmentBase<S>> findSegment(
    start: S,
    id: Long,
    createNewSegment: (Long, S) -> S
): SegmentResult<S> {
    var segment = start
    // 1. 遍历链表直到找到第一个 segment.id >= id 且未移除的节点
    while (true) {
        if (segment.id >= id && !segment.isRemoved)
            return SegmentResult(segment)
        val next = segment.nextOrClosed
        // 2. 链表已关闭：返回关闭标记
        if (next === CLOSED) return SegmentResult(CLOSED)
        // 3. 存在后继：重定向 `segment` 到下一个分片
        if (next != null) {
            @Suppress("UNCHECKED_CAST")
            segment = next as S
            continue
        }
        // 4. 创建并添加一个新的 node (分片) 到队列中
        val newTail = createNewSegment(segment.id + 1, segment)
        // A failed CAS means another thread linked a successor first; the loop rereads next and
        // follows it.
        if (segment.casNext(newTail)) {
            if (segment.isRemoved) {
                segment.remove()
            }
            segment = newTail
        }
    }
}

/** 沿链表找到最后一个节点 */
internal fun <N : SegmentNode<N>> findAliveSegment(start: N): N {
    var segment = start
    while (true) {
        val next = segment.nextOrClosed
        // 链表已关闭：返回当前节点
        if (next === CLOSED) return segment
        // 存在后继：重定向 `segment` 到下一个节点
        if (next != null) {
            @Suppress("UNCHECKED_CAST")
            segment = next as N
            continue
        }
        // 无后继：尝试标记当前节点，成功则返回
        if (segment.tryIncPointer()) {
            return segment
        }
    }
}

// 辅助方法：空操作
fun noOp() {}

internal const val DEFAULT_SHIFT = 16

// 辅助对象：关闭标记
private val CLOSED = ClosedSymbol("CLOSED")
