package unnamed

import android.view.animation.Animation

/** Slides of a popup's content: in from the bottom, out to the bottom. */
enum class SlideConfig(private val preset: TranslationPreset) {
    IN(TranslationPreset.FROM_BOTTOM),
    OUT(TranslationPreset.TO_BOTTOM);

    fun toAnimation(): Animation = preset.toAnimation()
}
