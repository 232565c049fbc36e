package unnamed

import android.view.animation.Animation

/** Popup effects: DEFAULT scales the content in about its centre. */
enum class PopupAnimEffect {
    DEFAULT;

    fun toAnimation(): Animation = ScaleAnimConfig.SHOW.toAnimation()
}
