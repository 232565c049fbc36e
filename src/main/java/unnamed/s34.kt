package unnamed

import android.view.animation.Animation

/** A popup's show animation preset (scale in about the centre), under its shrunk name. */
enum class s34 {
    PXr;

    fun toAnimation(): Animation = ScaleAnimConfig.SHOW.toAnimation().apply { duration = 300L }
}
