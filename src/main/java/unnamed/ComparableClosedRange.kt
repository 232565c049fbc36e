/*
 * A closed range over any comparable type; contains and isEmpty use ClosedRange's defaults, while
 * equality treats all empty ranges as equal.
 */
package unnamed

open class ComparableClosedRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {
    override operator fun contains(value: T): Boolean = super.contains(value)

    override fun isEmpty(): Boolean = super.isEmpty()

    override fun equals(other: Any?): Boolean {
        return other is ComparableClosedRange<*> && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
