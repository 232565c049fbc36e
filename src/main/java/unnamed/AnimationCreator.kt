package unnamed

import android.view.animation.Animation

/** Builds the loading dialogs' show animation: the preset popup scale. */
class AnimationCreator private constructor() {
    private var config: AnimationConfig? = null

    fun withConfig(config: AnimationConfig) = apply { this.config = config }

    fun build(): Animation = AnimationPresets.POPUP.toAnimation()

    companion object {
        fun create() = AnimationCreator()
    }
}
