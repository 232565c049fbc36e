package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationSet

/** Builds a popup's show or dismiss animation from named parts ([AnimationConfig]). */
object AnimationBuilder {
    fun asAnimation() = Builder()

    class Builder {
        private val set = AnimationSet(true)

        fun withTranslation(config: AnimationConfig) = apply { set.addAnimation(config.toAnimation()) }

        fun toShow(): Animation = set
    }
}
