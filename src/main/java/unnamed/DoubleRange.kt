package unnamed

/**
 * A range of values of type `Double`.
 */
public class DoubleRange(
    start: Double,
    endInclusive: Double
) : ClosedFloatingPointRange<Double> {
    override val start: Double = start
    override val endInclusive: Double = endInclusive

    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    override operator fun contains(value: Double): Boolean = value >= start && value <= endInclusive

    /**
     * Checks whether the range is empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        return other is DoubleRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
