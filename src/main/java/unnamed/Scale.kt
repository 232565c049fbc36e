/*
 * A Glide bitmap transformation that only ever shrinks a picture; the cache key and equality both
 * depend on maxSize alone.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Scales the picture down so that its longer side is at most [maxSize] pixels (a small copy for a backdrop). */
class Scale(private val maxSize: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val longer = maxOf(toTransform.width, toTransform.height)
        // The requested outWidth and outHeight are ignored, and a picture already within the limit
        // comes back as the same bitmap.
        if (longer <= maxSize) return toTransform
        // Example: 4000x3000 with maxSize 1000 gives a ratio of 0.25 and a 1000x750 result, while
        // maxOf(1, …) keeps a very thin side from rounding to 0.
        val ratio = maxSize.toFloat() / longer
        return Bitmap.createScaledBitmap(
            toTransform, maxOf(1, (toTransform.width * ratio).toInt()), maxOf(1, (toTransform.height * ratio).toInt()), true
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key, equals and hashCode must agree so that Glide's caches treat two Scale objects
        // with the same maxSize as one transformation.
        messageDigest.update(("Scale" + maxSize).toByteArray())
    }

    override fun equals(other: Any?) = other is Scale && other.maxSize == maxSize

    override fun hashCode() = maxSize
}
