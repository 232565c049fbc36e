/*
 * Each getInstance gives a fresh builder. Its build scales with the chosen AnimationRes, SHOW
 * unless anim picks another, over 300 ms.
 */
package unnamed

import android.view.animation.Animation

/** Builds a popup animation from an [AnimationRes]. */
class AnimationHelper private constructor() {
    private var res = AnimationRes.SHOW

    fun anim(res: AnimationRes) = apply { this.res = res }

    fun build(): Animation = res.toAnimation().apply { duration = 300L }

    companion object {
        fun getInstance() = AnimationHelper()
    }
}
