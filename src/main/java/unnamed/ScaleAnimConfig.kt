package unnamed

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** Scale of a popup's content about its centre: in on show, out on dismiss. */
enum class ScaleAnimConfig(private val from: Float, private val to: Float) {
    SHOW(0f, 1f),
    DISMISS(1f, 0f);

    fun toAnimation(): Animation =
        ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
}
