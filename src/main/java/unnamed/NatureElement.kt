package unnamed

import android.graphics.RectF
import android.view.View

/** An element of the nature canvas: a view placed by its translation, scale and rotation. */
open class NatureElement(protected val view: View) {

    fun getElementView(): View = view

    /** The element's bounds in the canvas (rotation left out). */
    fun bounds(): RectF {
        val w = view.width * view.scaleX
        val h = view.height * view.scaleY
        val cx = view.left + view.translationX + view.width / 2f
        val cy = view.top + view.translationY + view.height / 2f
        return RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }

    fun contains(x: Float, y: Float) = bounds().contains(x, y)

    fun moveBy(dx: Float, dy: Float) {
        view.translationX += dx
        view.translationY += dy
    }

    fun mirror() {
        view.rotationY = if (view.rotationY == 0f) 180f else 0f
    }
}
