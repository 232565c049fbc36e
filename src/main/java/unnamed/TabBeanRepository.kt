package unnamed

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureHomeFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment

/**
 * The main screen's tabs: home (face swap), the place under the floating change-hair button, and Mine; in review
 * mode ([AppModeManager.isReviewMode]) the review-mode home (art filters) and Mine.
 */
object TabBeanRepository {
    @JvmStatic
    fun getTabBeans(): List<TabBean> = if (AppModeManager.isReviewMode()) listOf(
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_home_normal, R.drawable.main_tab_home_selected, NatureHomeFragment()),
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_mine_normal, R.drawable.main_tab_mine_selected, NatureMineFragment())
    ) else listOf(
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_home_normal, R.drawable.main_tab_home_selected, MainFragment()),
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_hair_normal, R.drawable.main_tab_hair_normal, HairChangePlaceholderFragment()),
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_mine_normal, R.drawable.main_tab_mine_selected, MineFragment())
    )

    /** The tab shown first: home (the first tab in review mode). */
    @JvmStatic
    fun getSelectedIndex(tabs: List<TabBean>): Int = tabs.indexOfFirst { it.fragment is MainFragment }.coerceAtLeast(0)
}
