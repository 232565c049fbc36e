package unnamed

/** One day of the 7-day sign-in board: its number, the days signed so far, its reward and the user's status. */
data class SignDayItem(val day: Int, val signDay: Int, val reward: String, val userStatus: Int) {
    val signed get() = day <= signDay
}
