package unnamed

/**
 * The splash's widget-banner prompt count: while starts are left over ([getCount] > 0) a start uses one up
 * ([consume]); otherwise the splash marks a new round ([markCounted]) and reports it.
 */
object SplashCountdown {
    private const val KEY_COUNT = "splash_countdown_count"
    private const val KEY_MARKED = "splash_countdown_marked"

    fun getCount(): Int = PrefsStore.getInt(KEY_COUNT)

    fun consume() = PrefsStore.putInt(KEY_COUNT, maxOf(0, getCount() - 1))

    fun markCounted() = PrefsStore.putLong(KEY_MARKED, System.currentTimeMillis())
}
