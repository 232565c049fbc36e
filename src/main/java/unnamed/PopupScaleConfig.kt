package unnamed

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** Scale-in presets of a popup's content, pivoted on the content itself. */
enum class PopupScaleConfig(private val pivotX: Float, private val pivotY: Float) {
    CENTER(0.5f, 0.5f);

    fun toAnimation(): Animation =
        ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY)
}
