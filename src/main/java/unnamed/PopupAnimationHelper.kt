package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationSet

/** Builds a popup animation from scale and slide parts. */
object PopupAnimationHelper {
    fun builder() = Builder()

    class Builder {
        private val parts = mutableListOf<Animation>()

        fun withScale(config: ScaleAnimConfig) = apply { parts.add(config.toAnimation()) }

        fun withTranslation(config: TranslationAnimConfig) = apply { parts.add(config.toAnimation()) }

        fun build(): Animation = AnimationSet(true).apply {
            parts.forEach { addAnimation(it) }
            duration = 300L
        }
    }
}
