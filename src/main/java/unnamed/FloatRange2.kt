/*
 * Closed float range in which every empty range compares equal to every other empty range and
 * hashes to -1, so equals and hashCode stay consistent.
 */
package unnamed

class FloatRange2(override val start: Float,override val endInclusive: Float) : ClosedFloatingPointRange<Float> {

    override operator fun contains(value: Float): Boolean = value >= start && value <= endInclusive
    override fun lessThanOrEquals(a: Float, b: Float) = a <= b

    override fun equals(other: Any?): Boolean {
        return other is FloatRange2 &&
                (isEmpty() && other.isEmpty() ||
                        start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else
            31 * start.hashCode() + endInclusive.hashCode()
    }

    /**
     * A range such as 2f..1f is empty. A NaN at either end also makes the comparison false, so
     * such a range counts as empty and contains nothing.
     */
    override fun isEmpty() = !lessThanOrEquals(start, endInclusive)

    override fun toString() = "$start..$endInclusive"
}
