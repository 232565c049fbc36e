/*
 * Uploads a local file to the server host's /oss/ path with an HTTP PUT and reports the request
 * URL as the uploaded file's address. Both upload forms build their request through buildRequest
 * and share one OkHttpClient. The callback form answers on the main thread. The suspend form
 * returns the URL, or an empty string on failure.
 */
package unnamed

import android.content.Context
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Uploads a local file to the app's file store (<server host>/oss/<path>, a PUT of its bytes) and gives back
 * the file's URL there, which the server's calls then take as input.
 */
class OssUploader {
    /** Where uploaded photos go and what they are, under the names the callers use. */
    object ImageType {
        fun pathPrefix() = FOLDER
        fun contentType() = CONTENT_TYPE
    }

    object Paths {
        fun folderPath() = FOLDER
        fun contentType() = CONTENT_TYPE
    }

    object UploadConfig {
        fun getPathPrefix() = FOLDER
        fun contentType() = CONTENT_TYPE
    }

    object PathConfig {
        const val pathPrefix = FOLDER
        const val contentType = CONTENT_TYPE
    }

    object OssContentType {
        fun defaultType() = CONTENT_TYPE
    }

    companion object {
        private const val FOLDER = "photos/"
        private const val CONTENT_TYPE = "image/jpeg"
        /**
         * Made on first use and reused by both upload forms, so they share its connection pool.
         */
        private val client by lazy { OkHttpClient() }

        fun getFolderPath() = FOLDER

        fun getContentType() = CONTENT_TYPE

        fun upload(context: Context, params: OssParameters, callback: UploadCallback) {
            // When there is no readable file or no valid request, the failure still reaches the
            // callback, on the main thread like the other outcomes.
            val request = buildRequest(params) ?: return runOnMainThread { callback.onUploadFailed() }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = runOnMainThread { callback.onUploadFailed() }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response, and only its status is read, before the switch to
                    // the main thread.
                    val ok = response.use { it.isSuccessful }
                    runOnMainThread {
                        // The URL reported is the request's own; for example, ossFilePath
                        // "photos/a.jpg" gives "<host>/oss/photos/a.jpg".
                        if (ok) callback.onUploadSuccess(request.url.toString()) else callback.onUploadFailed()
                    }
                }
            })
        }

        /** Uploads and returns the file's URL, or "" when it failed. */
        suspend fun upload(context: Context, params: OssParameters): String = withContext(Dispatchers.IO) {
            val request = buildRequest(params) ?: return@withContext ""
            // IOExceptions thrown by execute are caught and, like a non-2xx answer, give an empty
            // string.
            runCatching { client.newCall(request).execute().use { if (it.isSuccessful) request.url.toString() else "" } }
                .getOrDefault("")
        }

        private fun buildRequest(params: OssParameters): Request? {
            // A null path, a missing file or a directory all give null.
            val file = params.path?.let { File(it) }?.takeIf { it.isFile } ?: return null
            // Request.Builder.url throws for a URL it cannot parse, and runCatching turns that
            // into null as well.
            return runCatching {
                Request.Builder()
                    .url("${NetConfigHelper.serverHost}/oss/${params.ossFilePath}")
                    .put(file.asRequestBody(params.contentType.toMediaTypeOrNull()))
                    .build()
            }.getOrNull()
        }
    }
}
