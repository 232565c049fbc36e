package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF

/**
 * One cut-out picture on the sticker canvas: its bitmap, its centre in percent of the canvas ([centerX], [centerY]),
 * and whether it stays where it is ([fixed]).
 */
class MattingElement(
    val context: Context,
    var bitmap: Bitmap?,
    var centerX: Float,
    var centerY: Float,
    val fixed: Boolean
) {
    /** Where it is drawn on a canvas of [width] x [height]: its bitmap fitted into half the canvas. */
    fun bounds(width: Int, height: Int): RectF {
        val bmp = bitmap ?: return RectF()
        val scale = minOf(width / 2f / bmp.width, height / 2f / bmp.height)
        val w = bmp.width * scale
        val h = bmp.height * scale
        val cx = width * centerX / 100f
        val cy = height * centerY / 100f
        return RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }
}
