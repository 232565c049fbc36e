package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationSet

/**
 * Builds a popup's show and dismiss animations from its parts (presets, slides, scales, named configs);
 * PopupAnimation and PopupAnimationHelper hand out this builder under their names.
 */
object PopupAnimations {
    private const val DURATION_MS = 300L

    fun asAnimation() = Builder()

    fun builder() = Builder()

    class Builder {
        private val parts = mutableListOf<Animation>()

        fun withTranslation(preset: TranslationPreset) = apply { parts.add(preset.toAnimation()) }

        fun withTranslation(config: TranslationAnimConfig) = apply { parts.add(config.toAnimation()) }

        fun withScale(config: ScaleAnimConfig) = apply { parts.add(config.toAnimation()) }

        fun withSlide(config: SlideConfig) = apply { parts.add(config.toAnimation()) }

        fun withConfig(config: AnimationConfig) = apply { parts.add(config.toAnimation()) }

        fun withEffect(effect: PopupAnimEffect) = apply { parts.add(effect.toAnimation()) }

        fun toShow(): Animation = build()

        fun toDismiss(): Animation = build()

        fun toAnimation(): Animation = build()

        fun build(): Animation = AnimationSet(true).apply {
            parts.forEach { addAnimation(it) }
            duration = DURATION_MS
        }
    }
}
