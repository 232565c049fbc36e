package unnamed

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Slides of a popup's content, in heights of the content itself.
 */
enum class TranslationPreset(private val fromY: Float, private val toY: Float) {
    FROM_BOTTOM(1f, 0f),
    TO_BOTTOM(0f, 1f);

    fun toAnimation(): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    )
}
