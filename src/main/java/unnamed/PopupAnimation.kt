package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationSet

/** Builds a popup's animation from slides and presets. */
object PopupAnimation {
    @JvmStatic
    fun builder() = Builder()

    @JvmStatic
    fun create() = Builder()

    class Builder {
        private val parts = mutableListOf<Animation>()

        fun withSlide(config: SlideConfig) = apply { parts.add(config.toAnimation()) }

        fun withConfig(config: AnimationConfig) = apply { parts.add(config.toAnimation()) }

        fun toAnimation(): Animation = AnimationSet(true).apply {
            parts.forEach { addAnimation(it) }
            duration = 300L
        }

        fun toShow(): Animation = toAnimation()

        fun toDismiss(): Animation = toAnimation()
    }
}
