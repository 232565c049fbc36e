package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

/** Saves a picture to the gallery as a PNG, or to a file; scales a picture. */
object BitmapSaver {
    /** Whether [bitmap] was saved. */
    fun save(context: Context, bitmap: Bitmap): Boolean = try {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri != null && resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /** Writes [bitmap] to the file at [path] (PNG, or JPEG when not [isPng]); whether it was written. */
    fun save(bitmap: Bitmap, path: String, isPng: Boolean = true): Boolean = try {
        java.io.File(path).parentFile?.mkdirs()
        java.io.FileOutputStream(path).use {
            bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun saveBitmap(bitmap: Bitmap, path: String) = save(bitmap, path)

    /** [bitmap] scaled to [width] x [height]. */
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap? = Bitmap.createScaledBitmap(bitmap, width, height, true)
}
