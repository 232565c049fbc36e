package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves pictures to the gallery (the public Pictures folder, announced to the media scanner). */
object ImageSaver {

    /** Writes [bitmap] as a PNG; false when it could not be written. */
    fun saveBitmap(context: Context, bitmap: Bitmap): Boolean = save(context, "png") { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Downloads the image at [url] and saves it; false when the download or the write fails. */
    suspend fun saveImageUrl(context: Context, url: String): Boolean = withContext(Dispatchers.IO) {
        val source = runCatching { Glide.with(context).asFile().load(url).submit().get() }.getOrNull()
        val type = source?.let {
            BitmapFactory.Options().apply { inJustDecodeBounds = true; BitmapFactory.decodeFile(it.path, this) }.outMimeType
        }
        source != null && save(context, type?.substringAfter('/') ?: "jpg") { source.copyTo(it, true); true }
    }

    suspend fun saveImgUrl(context: Context, url: String): Boolean = saveImageUrl(context, url)

    /** Saves the picture at [url] to the gallery and tells [listener] (see [MediaSaver]). */
    fun saveImage(context: Context, url: String, listener: MediaSaveListener) = MediaSaver.saveImage(context, url, listener)

    private fun save(context: Context, extension: String, write: (File) -> Boolean): Boolean = try {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val file = File(dir, "IMG_${System.currentTimeMillis()}.$extension")
        write(file).also { saved ->
            if (saved) context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        }
    } catch (e: Exception) {
        false
    }
}
