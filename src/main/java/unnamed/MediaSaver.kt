/*
 * Saves an image or video from a URL, a content Uri or a file path into the shared gallery. save()
 * runs open() and write() on a cached worker thread, turns any exception into a MediaSaveError and
 * reports back on the main thread. open() chooses the stream by Uri scheme, and write() chooses
 * the name, MIME type and folder before copying the bytes.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.brimelor.wallpaper.utils.MediaSaveError
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * 把网络地址、content:// 或本地文件的图片、视频保存到系统相册。
 * 在后台线程下载和写入，回调在主线程。
 */
object MediaSaver {
    /**
     * A single OkHttpClient, created on the first network save and reused after that.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * The public entry points differ only in the isImage flag: saveVideo passes false, and all the
     * others pass true.
     */
    fun saveImage(context: Context, url: String, listener: MediaSaveListener) = save(context, url, true, listener)

    fun saveToGallery(context: Context, url: String, listener: MediaSaveListener) = saveImage(context, url, listener)

    fun save(context: Context, url: String, listener: MediaSaveListener) = saveImage(context, url, listener)

    fun saveVideo(context: Context, path: String, listener: MediaSaveListener) = save(context, path, false, listener)

    private fun save(context: Context, source: String, isImage: Boolean, listener: MediaSaveListener) {
        // Using the application context keeps the worker thread from holding on to an Activity.
        val app = context.applicationContext
        runOnCachedThread {
            val error = try {
                // use closes the input stream, including an HTTP response body, whether the write
                // succeeds or throws.
                open(app, source).use { input -> write(app, source, isImage, input) }
                null
            } catch (e: Exception) {
                // A MediaSaveError thrown by open or write passes through unchanged; any other
                // exception is wrapped together with its message.
                e as? MediaSaveError ?: MediaSaveError(e.message, e)
            }
            runOnMainThread { if (error == null) listener.onSuccess() else listener.onFailed(error) }
        }
    }

    private fun open(context: Context, source: String): InputStream {
        val uri = Uri.parse(source)
        return when (uri.scheme) {
            "http", "https" -> {
                // execute() blocks until the response arrives, which is why save() runs it off the
                // main thread.
                val response = client.newCall(Request.Builder().url(source).build()).execute()
                if (!response.isSuccessful) {
                    response.close()
                    throw MediaSaveError(response.message)
                }
                response.body!!.byteStream()
            }
            "content", "file", "android.resource" -> context.contentResolver.openInputStream(uri)
                ?: throw MediaSaveError(source)
            else -> FileInputStream(File(source))
        }
    }

    /** 写进 Pictures 或 Movies：Android 10 起经 MediaStore，之前直接写公共目录再通知扫描 */
    private fun write(context: Context, source: String, isImage: Boolean, input: InputStream) {
        // getFileExtensionFromUrl returns an empty string when the source has no usable extension,
        // and then the type's default applies. For example, a video path ending in .mp4 keeps mp4,
        // and a video path with no extension also gets mp4.
        val extension = MimeTypeMap.getFileExtensionFromUrl(source).ifEmpty { if (isImage) "jpg" else "mp4" }
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: if (isImage) "image/jpeg" else "video/mp4"
        // The file is named by the current time in milliseconds, so the source's own file name is
        // not kept.
        val name = "${System.currentTimeMillis()}.$extension"
        val directory = if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // RELATIVE_PATH places the entry under Pictures or Movies in shared storage.
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            }
            val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val target = context.contentResolver.insert(collection, values) ?: throw MediaSaveError(name)
            val output: OutputStream = context.contentResolver.openOutputStream(target) ?: throw MediaSaveError(name)
            output.use { input.copyTo(it) }
        } else {
            @Suppress("DEPRECATION")
            val folder = Environment.getExternalStoragePublicDirectory(directory).apply { mkdirs() }
            val file = File(folder, name)
            FileOutputStream(file).use { input.copyTo(it) }
            // On these older versions, the scan is what makes the new file appear in the gallery.
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
        }
    }
}
