package unnamed

import android.view.animation.Animation

/** Slides of a popup's content from and to the bottom. */
enum class TranslationAnimConfig(private val preset: TranslationPreset) {
    SHOW(TranslationPreset.FROM_BOTTOM),
    DISMISS(TranslationPreset.TO_BOTTOM);

    fun toAnimation(): Animation = preset.toAnimation()
}
