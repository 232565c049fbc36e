package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/** The art-filter screen as its presenter sees it: the filter tabs, the filters, and the chosen filter's state. */
interface ArtFilterView {
    fun showCategories(data: List<FilterCategory>)

    fun showFilters(data: List<FilterItem>)

    fun showState(state: ArtFilterPresenter.FilterSelection)

    fun setTabs(tabs: List<FilterCategory>) = showCategories(tabs)

    fun setFilters(filters: List<FilterItem>) = showFilters(filters)

    fun showSelection(selection: ArtFilterPresenter.FilterSelection) = showState(selection)
}
