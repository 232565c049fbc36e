/*
 * A Glide bitmap transformation. It centre-crops the picture, then paints the crop through a
 * shader into a rounded rectangle on a fresh ARGB_8888 bitmap from the pool. Equality, hashCode
 * and the disk key use only the dp radius.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Centre-crops the picture to its target size and rounds its four corners by [radiusDp] dp. */
class CornerTransform(context: Context?, private val radiusDp: Int) : BitmapTransformation() {

    /**
     * Converted to pixels once, at construction. With a null context the system density is used,
     * so 8 dp at density 3 becomes 24 px.
     */
    private val radius = radiusDp * (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(cropped.width, cropped.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // The shader paints the cropped pixels only inside the rounded rectangle, so the four
        // corners of the new bitmap are left undrawn.
        Canvas(result).drawRoundRect(RectF(0f, 0f, cropped.width.toFloat(), cropped.height.toFloat()), radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For example, a radius of 8 gives the key text CornerTransform8.
        messageDigest.update(("CornerTransform" + radiusDp).toByteArray())
    }

    override fun equals(other: Any?) = other is CornerTransform && other.radiusDp == radiusDp

    override fun hashCode() = radiusDp + 31
}
