package unnamed

/** Which variant the main screen's tab type 4 shows: the rank list or the play-ways page (this build). */
object TabConfig {
    fun isRankTabEnabled() = false
}
