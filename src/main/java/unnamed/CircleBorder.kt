/*
 * A Glide bitmap transformation. Glide's circle crop runs first, then a stroked ring is drawn onto
 * that same bitmap. Equals, hashCode and the disk cache key all depend on both constructor values,
 * so borders that differ are cached separately.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops the picture to a circle and draws a ring of [borderWidthDp] dp in [borderColor] round it. */
class CircleBorder(private val borderWidthDp: Float, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val width = borderWidthDp * Resources.getSystem().displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = width
            color = borderColor
        }
        val r = minOf(circle.width, circle.height) / 2f
        // A stroke is centred on its path, so pulling the radius in by half the width keeps the
        // whole ring inside the circle. For example, 2 dp at density 3 is 6 px, and on a 300 px
        // circle the path radius of 147 covers 144 to 150.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, r - width / 2, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For example, 2f and -1 give the key text CircleBorder2.0-1, because the float is turned
        // into text with its decimal part.
        messageDigest.update(("CircleBorder" + borderWidthDp + borderColor).toByteArray())
    }

    override fun equals(other: Any?) =
        other is CircleBorder && other.borderWidthDp == borderWidthDp && other.borderColor == borderColor

    override fun hashCode() = borderWidthDp.hashCode() * 31 + borderColor
}
