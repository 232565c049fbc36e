@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.jvm.JvmInline

/**
 * A fixed-size integer type representing an unsigned 64-bit integer stored in a [Long].
 */
@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@JvmInline
value class ULong
/**
 * Creates a ULong instance from the specified value object of type [Long].
 * @suppress
 */
@PublishedApi @kotlin.internal.IntrinsicConstEvaluation internal constructor(@PublishedApi internal val data: Long) : Comparable<ULong> {
    companion object {
        /** A constant holding the minimum value an instance of [ULong] can have. */
        val MIN_VALUE: ULong = ULong(0L)

        /** A constant holding the maximum value an instance of [ULong] can have. */
        val MAX_VALUE: ULong = ULong(-1L)

        /**
         * The number of bytes used to represent an instance of [ULong] in a binary form.
         */
        const val SIZE_BYTES: Int = 8

        /**
         * The number of bits used to represent an instance of [ULong] in a binary form.
         */
        const val SIZE_BITS: Int = 64
    }

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UByte): Int = ulongCompare(this.data, other.toULong().data)

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UShort): Int = ulongCompare(this.data, other.toULong().data)

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun compareTo(other: UInt): Int = ulongCompare(this.data, other.toULong().data)

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    @kotlin.internal.InlineOnly
    public override inline operator fun compareTo(other: ULong): Int = ulongCompare(this.data, other.data)

    /**
     * Adds the other value to this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UByte): ULong = ULong(this.data + other.toULong().data)

    /**
     * Adds the other value to this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UShort): ULong = ULong(this.data + other.toULong().data)

    /**
     * Adds the other value to this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: UInt): ULong = ULong(this.data + other.toULong().data)

    /**
     * Adds the other value to this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun plus(other: ULong): ULong = ULong(this.data + other.data)

    /**
     * Subtracts the other value from this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UByte): ULong = ULong(this.data - other.toULong().data)

    /**
     * Subtracts the other value from this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UShort): ULong = ULong(this.data - other.toULong().data)

    /**
     * Subtracts the other value from this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: UInt): ULong = ULong(this.data - other.toULong().data)

    /**
     * Subtracts the other value from this value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun minus(other: ULong): ULong = ULong(this.data - other.data)

    /**
     * Multiplies this value by the other value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UByte): ULong = ULong(this.data * other.toULong().data)

    /**
     * Multiplies this value by the other value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UShort): ULong = ULong(this.data * other.toULong().data)

    /**
     * Multiplies this value by the other value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: UInt): ULong = ULong(this.data * other.toULong().data)

    /**
     * Multiplies this value by the other value.
     *
     * The resulting value is the same as would be obtained in two's complement representation.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun times(other: ULong): ULong = ULong(this.data * other.data)

    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UByte): ULong = ulongDivide(this.data, other.toULong().data)

    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UShort): ULong = ulongDivide(this.data, other.toULong().data)

    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: UInt): ULong = ulongDivide(this.data, other.toULong().data)

    /**
     * Divides this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun div(other: ULong): ULong = ulongDivide(this.data, other.data)

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UByte): ULong = ulongRemainder(this.data, other.toULong().data)

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UShort): ULong = ulongRemainder(this.data, other.toULong().data)

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: UInt): ULong = ulongRemainder(this.data, other.toULong().data)

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rem(other: ULong): ULong = ulongRemainder(this.data, other.data)

    /**
     * Divides this value by the other value; for unsigned values this is the same as [div].
     */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: UByte): ULong = div(other)

    /**
     * Divides this value by the other value; for unsigned values this is the same as [div].
     */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: UShort): ULong = div(other)

    /**
     * Divides this value by the other value; for unsigned values this is the same as [div].
     */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: UInt): ULong = div(other)

    /**
     * Divides this value by the other value; for unsigned values this is the same as [div].
     */
    @kotlin.internal.InlineOnly
    public inline fun floorDiv(other: ULong): ULong = div(other)

    /**
     * Calculates the remainder of dividing this value by the other value, as a [UByte].
     */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: UByte): UByte = rem(other).toUByte()

    /**
     * Calculates the remainder of dividing this value by the other value, as a [UShort].
     */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: UShort): UShort = rem(other).toUShort()

    /**
     * Calculates the remainder of dividing this value by the other value, as a [UInt].
     */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: UInt): UInt = rem(other).toUInt()

    /**
     * Calculates the remainder of dividing this value by the other value.
     */
    @kotlin.internal.InlineOnly
    public inline fun mod(other: ULong): ULong = rem(other)

    /**
     * Increments this value.
     *
     * The operation overflows when applied to [MAX_VALUE].
     */
    @kotlin.internal.InlineOnly
    public inline fun inc(): ULong = ULong(data + 1)

    /**
     * Decrements this value.
     *
     * The operation overflows when applied to [MIN_VALUE].
     */
    @kotlin.internal.InlineOnly
    public inline fun dec(): ULong = ULong(data - 1)

    /**
     * Creates a range from this value to the specified [other] value.
     */
    @kotlin.internal.InlineOnly
    public inline operator fun rangeTo(other: ULong): ULongRange = ULongRange(this, other)

    /** Performs a bitwise AND operation between the two values. */
    @kotlin.internal.InlineOnly
    public inline infix fun and(other: ULong): ULong = ULong(this.data and other.data)

    /** Performs a bitwise OR operation between the two values. */
    @kotlin.internal.InlineOnly
    public inline infix fun or(other: ULong): ULong = ULong(this.data or other.data)

    /** Performs a bitwise XOR operation between the two values. */
    @kotlin.internal.InlineOnly
    public inline infix fun xor(other: ULong): ULong = ULong(this.data xor other.data)

    /** Inverts the bits in this value. */
    @kotlin.internal.InlineOnly
    public inline fun inv(): ULong = ULong(data.inv())

    /**
     * Shifts this value left by the [bitCount] number of bits.
     *
     * Note that only the six lowest-order bits of the [bitCount] are used as the shift distance.
     * The shift distance actually used is therefore always in the range `0..63`.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun shl(bitCount: Int): ULong = ULong(data shl bitCount)

    /**
     * Shifts this value right by the [bitCount] number of bits, filling the leftmost bits with zeros.
     *
     * Note that only the six lowest-order bits of the [bitCount] are used as the shift distance.
     * The shift distance actually used is therefore always in the range `0..63`.
     */
    @kotlin.internal.InlineOnly
    public inline infix fun shr(bitCount: Int): ULong = ULong(data ushr bitCount)

    /** Converts this [ULong] value to [Byte]. If this value is greater than [Byte.MAX_VALUE], returns the corresponding [Byte] value modulo 2^8. */
    @kotlin.internal.InlineOnly
    public inline fun toByte(): Byte = data.toByte()

    /** Converts this [ULong] value to [Short]. If this value is greater than [Short.MAX_VALUE], returns the corresponding [Short] value modulo 2^16. */
    @kotlin.internal.InlineOnly
    public inline fun toShort(): Short = data.toShort()

    /** Converts this [ULong] value to [Int]. If this value is greater than [Int.MAX_VALUE], returns the corresponding [Int] value modulo 2^32. */
    @kotlin.internal.InlineOnly
    public inline fun toInt(): Int = data.toInt()

    /** Converts this [ULong] value to [Long]. If this value is greater than [Long.MAX_VALUE], returns the corresponding [Long] value modulo 2^64. */
    @kotlin.internal.InlineOnly
    public inline fun toLong(): Long = data.toLong()

    /** Converts this [ULong] value to [UByte]. If this value is greater than [UByte.MAX_VALUE], returns the corresponding [UByte] value modulo 2^8. */
    @kotlin.internal.InlineOnly
    public inline fun toUByte(): UByte = UByte(data.toByte())

    /** Converts this [ULong] value to [UShort]. If this value is greater than [UShort.MAX_VALUE], returns the corresponding [UShort] value modulo 2^16. */
    @kotlin.internal.InlineOnly
    public inline fun toUShort(): UShort = UShort(data.toShort())

    /** Converts this [ULong] value to [UInt]. If this value is greater than [UInt.MAX_VALUE], returns the corresponding [UInt] value modulo 2^32. */
    @kotlin.internal.InlineOnly
    public inline fun toUInt(): UInt = UInt(data.toInt())

    /** Converts this [ULong] value to [ULong]. */
    @kotlin.internal.InlineOnly
    public inline fun toULong(): ULong = this

    /** Converts this [ULong] value to [Float]. */
    @kotlin.internal.InlineOnly
    public inline fun toFloat(): Float = ulongToDouble(data).toFloat()

    /** Converts this [ULong] value to [Double]. */
    @kotlin.internal.InlineOnly
    public inline fun toDouble(): Double = ulongToDouble(data)


    public override fun toString(): String = ulongToString(data)
}
