package unnamed

import android.view.animation.Animation

/** Builds a popup animation from one of the named configs. */
class PopupAnimationFactory private constructor() {
    private var config = AnimationConfig.DIALOG_PRESET

    fun withConfig(config: AnimationConfig) = apply { this.config = config }

    fun build(): Animation = config.toAnimation()

    companion object {
        fun create() = PopupAnimationFactory()
    }
}
