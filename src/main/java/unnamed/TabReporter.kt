package unnamed

/** Reports each bottom tab the main screen shows; analytics only logs here. */
object TabReporter {
    fun report(tabName: String?, composeName: String?, sort: Int) =
        EventTracker.trackEvent("tab_show", tabName, composeName, sort)
}
