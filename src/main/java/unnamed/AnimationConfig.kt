package unnamed

import android.view.animation.Animation

/** Popup animations by name: the preset scale-in, and slides from and to the bottom. */
enum class AnimationConfig(private val make: () -> Animation) {
    PRESET({ AnimationPresets.POPUP.toAnimation() }),
    DIALOG_PRESET({ AnimationPresets.POPUP.toAnimation() }),
    FROM_BOTTOM({ TranslationPreset.FROM_BOTTOM.toAnimation().apply { duration = 300L } }),
    TO_BOTTOM({ TranslationPreset.TO_BOTTOM.toAnimation().apply { duration = 300L } });

    fun toAnimation(): Animation = make()
}
