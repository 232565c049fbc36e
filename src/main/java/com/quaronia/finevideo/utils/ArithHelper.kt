package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact decimal arithmetic (through BigDecimal) for layout ratios, and a short number format for counts. */
object ArithHelper {

    enum class NumericFormatTypeEnum { CHINESE }

    /** v1 / v2 rounded half-up to [scale] decimals. */
    @JvmStatic
    fun div(v1: Number, v2: Number, scale: Int = 10): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()

    @JvmStatic
    fun divide(v1: Number, v2: Number): Float = div(v1, v2).toFloat()

    @JvmStatic
    fun divideScaled(v1: Double, v2: Double, scale: Int): Double = div(v1, v2, scale)

    @JvmStatic
    fun mul(v1: Number, v2: Number): Float =
        BigDecimal(v1.toString()).multiply(BigDecimal(v2.toString())).toFloat()

    @JvmStatic
    fun multiply(v1: Float, v2: Float): Float = mul(v1, v2)

    /** Two hex digits of a 0..255 value (an alpha channel). */
    @JvmStatic
    fun toHexString(value: Int): String = String.format("%02X", value.coerceIn(0, 255))

    /** A count as shown on a card: below ten thousand as is, else in units of ten thousand with one decimal. */
    @JvmStatic
    fun formatNumber(value: Int, type: NumericFormatTypeEnum): String = when {
        value < 10000 -> value.toString()
        else -> BigDecimal(value).divide(BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros()
            .toPlainString() + when (type) {
            NumericFormatTypeEnum.CHINESE -> "\u4e07"
        }
    }
}
