package unnamed

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/** One tab of the main screen: its page, title and icons. */
class TabBean(
    val title: String,
    @DrawableRes val normalIcon: Int,
    @DrawableRes val selectedIcon: Int,
    val fragment: Fragment?
)
