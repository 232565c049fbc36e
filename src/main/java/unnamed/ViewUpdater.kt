package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean

/**
 * The quick-entry widget's material: one category of video templates and a batch of two of its templates, loaded
 * from the server as the home tab loads them. Each new batch goes to the asker and to every observer.
 */
object ViewUpdater {
    private const val BATCH_SIZE = 2

    private var material: MaterialWidgetBean? = null
    private var categories: List<CategoryBean> = emptyList()
    private var categoryIndex = 0
    private var page = 0
    private val observers = ArrayList<(Any) -> Unit>()

    /** Hears of each new material (a MaterialWidgetBean); when [sticky], of the current one at once too. */
    @Suppress("UNCHECKED_CAST")
    fun <T> observe(sticky: Boolean = false, onReceive: (T) -> Unit) {
        val observer = onReceive as (Any) -> Unit
        observers.add(observer)
        if (sticky) material?.let(observer)
    }

    /** The current material, or the next batch when [refresh] is asked or there is none yet. */
    fun requestMaterial(refresh: Boolean, onLoaded: (MaterialWidgetBean) -> Unit) {
        val current = material
        if (!refresh && current != null) return onLoaded(current)
        loadNext(0) { bean ->
            material = bean
            onLoaded(bean)
            observers.toList().forEach { it(bean) }
        }
    }

    fun update(refresh: Boolean, onLoaded: (MaterialWidgetBean) -> Unit) = requestMaterial(refresh, onLoaded)

    /** The next page of the current category; a category with no full batch left gives way to the next one. */
    private fun loadNext(skipped: Int, onLoaded: (MaterialWidgetBean) -> Unit) {
        if (categories.isEmpty()) {
            HeaderPresenter(object : HomeView {
                override fun showCategories(categoryList: ArrayList<CategoryBean>) {
                    categories = categoryList
                    if (categoryList.isNotEmpty()) loadNext(skipped, onLoaded)
                }

                override fun showNoNetLayout(selectedIndex: Int) {}
            }).loadCategories(SceneStrings.videoFaceChange())
            return
        }
        if (skipped > categories.size) return
        val category = categories[categoryIndex % categories.size]
        val nextPage = page + 1
        HeaderPresenter(object : HomeItemContract {
            override fun execHomeItemList(data: List<ExecItem>) {
                val templates = data.filterIsInstance<MaterialBean>()
                if (templates.size < BATCH_SIZE) {
                    categoryIndex++
                    page = 0
                    return loadNext(skipped + 1, onLoaded)
                }
                page = nextPage
                onLoaded(MaterialWidgetBean().apply {
                    categoryCode = category.categoryCode ?: ""
                    categoryName = category.categoryName ?: ""
                    materialList = templates
                })
            }

            override fun onLoadError(code: Int) {}
        }).loadList(category, nextPage, BATCH_SIZE)
    }
}
