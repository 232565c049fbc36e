package com.quaronia.business.net

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ErrorInfo

/** The photo-effect calls of the AI editors (cartoon, convert photo, face beautify, animation) to the app's server. */
object VolcNetHelper {

    /** A converted photo ([image], base64) or animated photo ([video], base64). */
    class EffectResult(val image: String? = null, val video: String? = null)

    private val client = OkHttpClient()

    suspend fun requestJPCartoon(prompt: String, imageBase64: String) = post("volcCartoon", prompt, imageBase64)

    suspend fun convertPhoto(imageBase64: String) = post("volcConvertPhoto", "", imageBase64)

    suspend fun facePretty(imageBase64: String) = post("volcFacePretty", "", imageBase64)

    suspend fun requestImageAnimation(imageBase64: String, count: Int) =
        post("volcImageAnimation", count.toString(), imageBase64)

    fun errorInfoOf(throwable: Throwable, tag: String) = ErrorInfo(tag, throwable.message ?: throwable.toString())

    /** Posts the photo and its style to [path]; the server's answer sits under its empty key. */
    internal suspend fun post(path: String, style: String, imageBase64: String): EffectResult = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("style", style)
            addProperty("image", imageBase64)
        }.toString().toRequestBody("application/json".toMediaType())
        val host = MainApplication.instance.getString(R.string.server_host).trimEnd('/')
        client.newCall(Request.Builder().url("$host/$path").post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code} $text")
            Gson().fromJson(Gson().fromJson(text, JsonObject::class.java).get(""), EffectResult::class.java)
        }
    }
}
