package unnamed

import androidx.annotation.DrawableRes

/** One entry of the review-mode home list: its picture and title. */
data class NatureItem(@DrawableRes val imageRes: Int, val title: String)
