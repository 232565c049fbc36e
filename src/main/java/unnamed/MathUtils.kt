package unnamed

/** Caps a value at a maximum. */
object MathUtils {
    fun limit(max: Int, value: Int): Int = minOf(max, value)
}
