package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationSet

/** Builds a popup's show or dismiss animation from slide ([iy4]) and scale ([s34]) presets (shrunk names). */
object q9 {
    @JvmStatic
    fun VWY() = Builder()

    class Builder {
        private val parts = mutableListOf<Animation>()

        fun SsD(slide: iy4) = apply { parts.add(slide.toAnimation()) }

        fun GG9(scale: s34) = apply { parts.add(scale.toAnimation()) }

        private fun build(): Animation = AnimationSet(true).apply {
            parts.forEach { addAnimation(it) }
            duration = 300L
        }

        /** The show animation. */
        fun rsR0(): Animation = build()

        /** The dismiss animation. */
        fun dyK(): Animation = build()
    }
}
