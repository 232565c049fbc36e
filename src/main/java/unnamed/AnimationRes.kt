package unnamed

import android.view.animation.Animation

/** Show and hide animations of a popup's content: a scale about its centre. */
enum class AnimationRes(private val config: ScaleAnimConfig) {
    SHOW(ScaleAnimConfig.SHOW),
    HIDE(ScaleAnimConfig.DISMISS);

    fun toAnimation(): Animation = config.toAnimation()
}
