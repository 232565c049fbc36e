package unnamed

/** A request to open a tab of the main screen at a classify: the tab type, the place to scroll to, the classify id. */
class ClassifyRequest(val tabId: Int, val index: Int, val classifyId: String?) {
    /** The classify to select. */
    val id: String? get() = classifyId
}
