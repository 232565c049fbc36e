package unnamed

/** One tab of the art filters: its name and the list type ([FilterItem.itemType]) of the filters under it. */
class FilterCategory(private val name: String, private val type: Int) {
    fun name(): String = name

    /** The list type at which this tab's filters start. */
    fun startIndex(): Int = type
}
