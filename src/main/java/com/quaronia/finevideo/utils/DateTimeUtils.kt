package com.quaronia.finevideo.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date helpers of the finevideo screens. */
object DateTimeUtils {
    enum class FormatTimeType(val pattern: String) { yyyyMMdd_en("yyyy-MM-dd"), yyyyMMdd_zh("yyyyMMdd") }

    fun formatTime(millis: Long, type: FormatTimeType): String =
        SimpleDateFormat(type.pattern, Locale.US).format(Date(millis))

    fun nowSeconds() = System.currentTimeMillis() / 1000

    fun now() = System.currentTimeMillis()

    /** Today as yyyyMMdd. */
    fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()

    fun getHour(millis: Long): Int = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.HOUR_OF_DAY)

    fun getTodayIndex(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1

    /** Whole seconds left of a countdown at [millisLeft]. */
    fun formatCountdown(millisLeft: Long): String = (millisLeft / 1000).toString()

    /** Whether a request made at [lastMillis] is older than five minutes, so its answer should be asked again. */
    fun isExpired(lastMillis: Long): Boolean = System.currentTimeMillis() - lastMillis > 5 * 60 * 1000L

    /** Today as yyyy.MM.dd. */
    fun getCurrentDate(): String = SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Date())

    /** Now, for the made-image page's daily prompt. */
    fun getCurrentTime() = now()
}
