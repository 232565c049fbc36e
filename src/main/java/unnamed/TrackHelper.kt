/*
 * Each method hands its arguments to EventTracker.trackEvent in the order given, under a fixed
 * event name. Only trackAdEvent takes its event name from the caller.
 */
package unnamed

/** The main screen's analytics events (launch, tabs, pushes, shortcuts, ads); analytics only logs here. */
object TrackHelper {
    fun reportLaunch() = EventTracker.trackEvent("app_launch")

    fun reportActive() = EventTracker.trackEvent("app_active")

    fun trackTabClick(tabName: String) = EventTracker.trackEvent("tab_click", tabName)

    fun trackShortcutClick(name: String) = EventTracker.trackEvent("shortcut_click", name)

    /**
     * The event gets source, title, hour, type and dayIndex in that order, and title may be null.
     */
    fun trackPushClick(source: String, title: String?, hour: Int, type: String, dayIndex: Int) =
        EventTracker.trackEvent("push_click", source, title, hour, type, dayIndex)

    fun trackAdEvent(
        eventName: String, templateType: String?, template: String?, adProductId: String,
        detail: String?, tabName: String, source: String
    ) = EventTracker.trackEvent(eventName, templateType, template, adProductId, detail, tabName, source)
}
