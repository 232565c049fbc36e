package unnamed

/** One category's page of templates: a loaded page, or a failed load. */
interface HomeItemContract {
    fun execHomeItemList(data: List<ExecItem>)

    fun onLoadError(code: Int)
}
