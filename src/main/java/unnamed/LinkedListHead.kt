/*
 * A sentinel head of a circular lock-free list that is its own source and renders the elements
 * after it as text.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * 链表头部节点
 */
class LinkedListHead : ListHead(), ListSource {
    override fun self(): LinkedListHead = this
    override fun isSentinel(): Boolean = true
    override fun toString(): String = super.toString()

    fun formatList(state: String): String = buildString {
        append("List{"); append(state); append("}[")
        var first = true
        var next = this@LinkedListHead.headNext() as LockFreeLinkedListNode
        // The walk stops on returning to this head and skips non-ListElement nodes, so state
        // Active with elements a and b gives List{Active}[a, b].
        while (next != this@LinkedListHead) {
            if (next is ListElement) {
                if (first) first = false else append(", ")
                append(next)
            }
            next = next.nextNode
        }
        append("]")
    }
}
