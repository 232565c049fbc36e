package unnamed

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePlaceholderFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment

/**
 * The main screen's tabs: home (face swap), the place under the floating change-hair button, and Mine.
 */
object TabBeanRepository {
    @JvmStatic
    fun getTabBeans(): List<TabBean> = listOf(
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_home_normal, R.drawable.main_tab_home_selected, MainFragment()),
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_hair_normal, R.drawable.main_tab_hair_normal, HairChangePlaceholderFragment()),
        TabBean(StringDecoder.decode(""), R.drawable.main_tab_mine_normal, R.drawable.main_tab_mine_selected, MineFragment())
    )

    /** The tab shown first: home. */
    @JvmStatic
    fun getSelectedIndex(tabs: List<TabBean>): Int = tabs.indexOfFirst { it.fragment is MainFragment }.coerceAtLeast(0)
}
