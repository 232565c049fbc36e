package unnamed

import com.dalritro.pipi.wallpaper.R

/** The show and dismiss animations of the finevideo popups. */
object AnimationIds {
    val showAnim = R.anim.fv_popup_show
    val dismissAnim = R.anim.fv_popup_dismiss
}
