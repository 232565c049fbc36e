package com.quaronia.business.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCServiceFuseFaceChildResponse
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.business.net.bean.detectface.FaceAttributesInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ErrorInfo
import java.io.ByteArrayOutputStream

/**
 * The cloud vision calls of the face screens (face fusion, face detection, portrait matting, face transforms,
 * face-driven videos). Each posts JSON to the app's server at `tc/<call>` and reads its answer; when the call
 * cannot be made or the server has no answer, the answer carries a [TCVisualError] instead.
 */
object TCNetHelper {

    /** An answer of the vision service, as the callers unwrap it. */
    class TCResult<T>(val response: T)

    /** A transformed picture (base64) or the error. */
    class ImageResponse(val resultImage: String? = null, val error: TCVisualError? = null, val requestId: String? = null)

    /** The faces found in a photo, with their attributes, or the error. */
    class DetectFaceResponse(val faceInfos: List<FaceInfo>? = null, val error: TCVisualError? = null) {
        class FaceInfo(val faceAttributesInfo: FaceAttributesInfo? = null)
    }

    /** A face-driven video job as submitted: its id and estimated time (s), or the error. */
    class JobSubmitResponse(
        val jobId: String? = null, val estimatedProcessTime: Int? = null, val error: TCVisualError? = null
    )

    /** A face-driven video job as polled: its status (7 done), its video, or the error. */
    class JobQueryResponse(
        val jobStatusCode: Int? = null, val videoJobOutput: VideoJobOutput? = null,
        val error: TCVisualError? = null, val requestId: String? = null
    ) {
        class VideoJobOutput(val videoUrl: String = "")
    }

    private const val UNAVAILABLE = "ServiceUnavailable"
    private val client = OkHttpClient()
    private val gson = Gson()

    suspend fun fuseFace(mergeInfos: List<MergeInfo>, modelId: String, projectId: String) =
        TCResult(post("fuseFace", JsonObject().apply {
            add("mergeInfos", gson.toJsonTree(mergeInfos))
            addProperty("modelId", modelId)
            addProperty("projectId", projectId)
        }, TCServiceFuseFaceChildResponse::class.java) { TCServiceFuseFaceChildResponse(error = it) })

    suspend fun requestFuseFace(mergeInfos: List<MergeInfo>, modelId: String, projectId: String) =
        fuseFace(mergeInfos, modelId, projectId)

    suspend fun detectFace(imageBase64: String) = TCResult(post("detectFace", JsonObject().apply {
        addProperty("image", imageBase64)
    }, DetectFaceResponse::class.java) { DetectFaceResponse(error = it) })

    suspend fun segmentPortraitPic(imageBase64: String) = image("segmentPortraitPic", JsonObject().apply {
        addProperty("image", imageBase64)
    })

    /** A face transform [action] (age, gender ...) with the parameters of [buildFTParams]. */
    suspend fun requestFT(action: String, params: JsonObject) = image("ft/$action", params)

    fun buildFTParams(imageBase64: String, type: Int) = JsonObject().apply {
        addProperty("image", imageBase64)
        addProperty("type", type)
    }

    /** A face transform [action] with a request body made by [buildRequestBody]. */
    suspend fun postVisualRequest(action: String, requestBody: String) =
        image("ft/$action", gson.fromJson(requestBody, JsonObject::class.java))

    fun buildRequestBody(imageUrl: String, typeId: Int): String = JsonObject().apply {
        addProperty("url", imageUrl)
        addProperty("type", typeId)
    }.toString()

    suspend fun requestFaceTransform(action: String, image: String) =
        image("ft/$action", JsonObject().apply { addProperty("image", image) })

    /** The picture [imageBase64] re-encoded as JPEG until it is at most [maxSizeMb] MB (base64 again). */
    fun compressImage(imageBase64: String, maxSizeMb: Int): String {
        val bytes = Base64.decode(imageBase64, Base64.NO_WRAP)
        if (bytes.size <= maxSizeMb * 1024 * 1024) return imageBase64
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return imageBase64
        var quality = 90
        var out: ByteArray
        do {
            out = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
            quality -= 10
        } while (out.size > maxSizeMb * 1024 * 1024 && quality > 10)
        return Base64.encodeToString(out, Base64.NO_WRAP)
    }

    suspend fun submitVideoFaceDrivenJob(imageBase64: String, modelId: String, projectId: String) =
        TCResult(post("submitVideoFaceDrivenJob", JsonObject().apply {
            addProperty("image", imageBase64)
            addProperty("modelId", modelId)
            addProperty("projectId", projectId)
        }, JobSubmitResponse::class.java) { JobSubmitResponse(error = it) })

    suspend fun queryEmoHeadmarkJob(jobId: String) = TCResult(post("queryVideoFaceDrivenJob", JsonObject().apply {
        addProperty("jobId", jobId)
    }, JobQueryResponse::class.java) { JobQueryResponse(error = it) })

    suspend fun cancelEmoHeadmarkJob(jobId: String) {
        post("cancelVideoFaceDrivenJob", JsonObject().apply { addProperty("jobId", jobId) }, JsonObject::class.java) { JsonObject() }
    }

    /** The error of a failed call, with the caller's [tag] as its code. */
    fun parseThrowable(error: Throwable, tag: String) = ErrorInfo(tag, error.message ?: error.toString())
    fun convertNetError(error: Throwable, tag: String) = parseThrowable(error, tag)
    fun throwableInfo(error: Throwable, tag: String) = parseThrowable(error, tag)
    fun toErrorInfo(error: Throwable, tag: String) = parseThrowable(error, tag)
    fun errorInfoFromThrowable(error: Throwable, tag: String) = parseThrowable(error, tag)

    /** The error the vision service gave ([tag] when it has no code). */
    fun parseVisualError(error: TCVisualError, tag: String) =
        ErrorInfo(error.code ?: tag, error.message.orEmpty())
    fun convertVisualError(error: TCVisualError, tag: String) = parseVisualError(error, tag)
    fun visualErrorInfo(error: TCVisualError, tag: String) = parseVisualError(error, tag)
    fun visualErrorToInfo(error: TCVisualError, tag: String) = parseVisualError(error, tag)
    fun errorInfoFromVisualError(error: TCVisualError, tag: String?) = parseVisualError(error, tag.orEmpty())

    private suspend fun image(path: String, body: JsonObject) =
        TCResult(post(path, body, ImageResponse::class.java) { ImageResponse(error = it) })

    /** Posts [body] to `tc/<path>` and parses the answer; a failed call gives [onError] of the error. */
    private suspend fun <T> post(path: String, body: JsonObject, type: Class<T>, onError: (TCVisualError) -> T): T =
        withContext(Dispatchers.IO) {
            try {
                val host = MainApplication.instance.getString(R.string.server_host).trimEnd('/')
                val request = Request.Builder().url("$host/tc/$path")
                    .post(body.toString().toRequestBody("application/json".toMediaType())).build()
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    if (!response.isSuccessful) onError(TCVisualError(UNAVAILABLE, "HTTP ${response.code} $text"))
                    else gson.fromJson(text, type)
                }
            } catch (e: Exception) {
                onError(TCVisualError(UNAVAILABLE, e.message ?: e.toString()))
            }
        }
}
