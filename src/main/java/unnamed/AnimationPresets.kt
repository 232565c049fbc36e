/*
 * POPUP is the show scale of ScaleAnimConfig, with its duration set to 300 ms.
 */
package unnamed

import android.view.animation.Animation

/** Ready-made popup animations. */
enum class AnimationPresets {
    POPUP;

    fun toAnimation(): Animation = ScaleAnimConfig.SHOW.toAnimation().apply { duration = 300L }
}
