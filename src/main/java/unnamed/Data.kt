package unnamed

import android.content.Context
import android.graphics.Bitmap

/**
 * A picture element of the cut-out canvas: its bitmap, its size and where it sits (its centre and scale, set by the
 * canvas). [update16BitAlpha]: the bitmap is a cut-out whose alpha must be kept when drawn.
 */
class Data(
    val context: Context,
    val bitmap: Bitmap,
    val width: Int,
    val height: Int,
    val update16BitAlpha: Boolean = false
) {
    var centerX = 0f
    var centerY = 0f
    var scale = 1f

    fun contains(x: Float, y: Float): Boolean {
        val halfW = width * scale / 2
        val halfH = height * scale / 2
        return x in centerX - halfW..centerX + halfW && y in centerY - halfH..centerY + halfH
    }
}
