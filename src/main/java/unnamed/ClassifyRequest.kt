package unnamed

/**
 * A request to open a tab of the main screen at a classify: the tab type, the sub-tab (index; -1 when it is to be
 * found from the classify) and the classify id. Readable under the property and the getter names its callers use.
 */
class ClassifyRequest(
    @get:JvmName("tabIdValue") val tabId: Int,
    val index: Int,
    val classifyId: String?
) {
    /** The classify to select. */
    val id: String? @JvmName("idValue") get() = classifyId

    /** The sub-tab: 1 videos, 2 photos, 3 play ways. */
    val tabIndex: Int get() = index
    val type: Int @JvmName("typeValue") get() = index

    fun getTabId() = tabId
    fun getType() = index
    fun getId() = classifyId
}
