package unnamed

/** A request to switch the main screen to the tab of [tabType] (and a sub-tab by index or title). */
class TabSwitchInfo(private val tabType: Int, val subIndex: Int, val tabTitle: String?) {
    fun tabType(): Int = tabType
}
