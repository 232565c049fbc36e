package unnamed

import android.view.animation.Animation

/** Popup show animations: a scale from a point of the content. */
object Anim {
    fun getPopupAnimation() = Builder()

    class Builder {
        private var scale: PopupScaleConfig = PopupScaleConfig.CENTER

        fun getCalculateFromRelativeToSelf(config: PopupScaleConfig) = apply { scale = config }

        fun toShow(): Animation = scale.toAnimation().apply { duration = 300L }
    }
}
