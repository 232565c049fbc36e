/*
 * Hands out builders that hold a recipe for a popup animation. The last setter called wins, and
 * build or toAnimation runs the recipe to make a new Animation on each call.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.MainApplication

/** Builds a popup's show or dismiss animation from an anim resource, an [AnimRes] or a preset. */
object AnimationFactory {
    @JvmStatic
    fun instance() = Builder()

    @JvmStatic
    fun create() = Builder()

    @JvmStatic
    fun newBuilder() = Builder()

    class Builder {
        // With no setter called, the builder makes the preset popup scale.
        private var make: () -> Animation = { AnimationPresets.POPUP.toAnimation() }

        // The resource is loaded only at build time.
        fun setAnimRes(animRes: Int) = apply { make = { AnimationUtils.loadAnimation(MainApplication.instance, animRes) } }

        fun withAnimRes(res: AnimRes) = apply { make = { res.toAnimation() } }

        fun withPreset(preset: AnimationPresets) = apply { make = { preset.toAnimation() } }

        fun build(): Animation = make()

        fun toAnimation(): Animation = make()
    }
}
