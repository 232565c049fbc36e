package unnamed

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** A popup's fade on show and on dismiss. */
enum class AnimRes(private val from: Float, private val to: Float) {
    SHOW_ANIM(0f, 1f),
    DISMISS_ANIM(1f, 0f);

    fun toAnimation(): Animation = AlphaAnimation(from, to).apply { duration = 300L }
}
