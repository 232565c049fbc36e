package unnamed

import android.graphics.Bitmap

/** Bitmaps for drawing into: a recycled one of the same size and config is reused, else a new one is made. */
object BitmapPool {
    private val free = mutableListOf<Bitmap>()

    @JvmStatic
    @Synchronized
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val reused = free.firstOrNull { it.width == width && it.height == height && it.config == config && !it.isRecycled }
        if (reused != null) {
            free.remove(reused)
            reused.eraseColor(0)
            return reused
        }
        return Bitmap.createBitmap(maxOf(1, width), maxOf(1, height), config)
    }

    /** Gives a bitmap back for reuse (a few are kept; the rest are recycled). */
    @JvmStatic
    @Synchronized
    fun recycle(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled || !bitmap.isMutable) return
        if (free.size < 4) free.add(bitmap) else bitmap.recycle()
    }
}
