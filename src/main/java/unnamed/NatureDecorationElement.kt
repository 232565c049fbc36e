package unnamed

import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A decoration of the nature canvas with handles at its corners: delete (top left), copy (top right), mirror
 * (bottom left), scale and rotate (bottom right), replace (top centre). A drag of the scale handle scales and
 * turns the decoration about its centre.
 */
class NatureDecorationElement(view: View, private val handle: Float = 48f) : NatureElement(view) {
    private var startDistance = 0f
    private var startAngle = 0f
    private var startScale = 1f
    private var startRotation = 0f

    private fun hit(hx: Float, hy: Float, x: Float, y: Float) =
        x in hx - handle / 2..hx + handle / 2 && y in hy - handle / 2..hy + handle / 2

    fun hitDelete(x: Float, y: Float) = bounds().let { hit(it.left, it.top, x, y) }
    fun hitCopy(x: Float, y: Float) = bounds().let { hit(it.right, it.top, x, y) }
    fun hitMirror(x: Float, y: Float) = bounds().let { hit(it.left, it.bottom, x, y) }
    fun hitScaleRotate(x: Float, y: Float) = bounds().let { hit(it.right, it.bottom, x, y) }
    fun hitReplace(x: Float, y: Float) = bounds().let { hit(it.centerX(), it.top, x, y) }

    fun startFingerScale() {
        val b = bounds()
        startDistance = hypot(b.right - b.centerX(), b.bottom - b.centerY())
        startAngle = Math.toDegrees(atan2((b.bottom - b.centerY()).toDouble(), (b.right - b.centerX()).toDouble())).toFloat()
        startScale = view.scaleX
        startRotation = view.rotation
    }

    fun updateFingerScale(x: Float, y: Float) {
        if (startDistance <= 0f) return
        val b = bounds()
        val scale = startScale * hypot(x - b.centerX(), y - b.centerY()) / startDistance
        view.scaleX = scale
        view.scaleY = scale
        val angle = Math.toDegrees(atan2((y - b.centerY()).toDouble(), (x - b.centerX()).toDouble())).toFloat()
        view.rotation = startRotation + angle - startAngle
    }

    fun endFingerScale() {
        startDistance = 0f
    }
}
