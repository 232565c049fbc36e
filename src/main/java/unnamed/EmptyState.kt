/*
 * Minimal incomplete job state holding no listener list; isActive alone separates an active job
 * from a new one, as toString shows.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.Incomplete as JobState
import kotlinx.coroutines.NodeList as LinkedListHead

internal class EmptyState(override val isActive: Boolean) : JobState {
    override val list: LinkedListHead?
        get() = null

    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
