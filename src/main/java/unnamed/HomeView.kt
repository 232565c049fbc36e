package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The home tab: shows the template categories, or the no-network page. */
interface HomeView {
    fun showCategories(categoryList: ArrayList<CategoryBean>)

    fun showNoNetLayout(selectedIndex: Int)
}
