package unnamed

import android.view.animation.Animation

/** Slide presets of a popup's content under their shrunk names: in from the bottom, out to the bottom. */
enum class iy4(private val preset: TranslationPreset) {
    xWY(TranslationPreset.FROM_BOTTOM),
    XqQK(TranslationPreset.TO_BOTTOM);

    fun toAnimation(): Animation = preset.toAnimation()
}
