package unnamed

internal class EmptyState(override val isActive: Boolean) : JobState {
    override val list: LinkedListHead?
        get() = null

    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
