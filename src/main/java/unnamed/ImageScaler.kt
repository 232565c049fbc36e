package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalritro.pipi.wallpaper.MainApplication

/** Picture sizes (read from the file's or resource's header) and bitmap scaling. */
object ImageScaler {
    /** Width and height of the picture file. */
    @JvmStatic
    fun getImageSize(path: String?): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /** Width and height of the drawable resource. */
    @JvmStatic
    fun getDrawableSize(resId: Int): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(MainApplication.instance.resources, resId, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /** The bitmap scaled to [width] x [height] (the source recycled when [recycleSource]). */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int, recycleSource: Boolean): Bitmap {
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        if (recycleSource && scaled != bitmap) bitmap.recycle()
        return scaled
    }
}
