// Stand-in for Net (liangjingkanji): com.drake.net.request.BaseRequest / UrlRequest / BodyRequest.
package com.drake.net.request

import com.drake.net.NetConfig
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

/** One request: its URL and, for file results, where the download is saved. */
abstract class BaseRequest(val path: String) {
    private var downloadDir: String? = null
    private var downloadFileName: String? = null

    fun setDownloadDir(dir: String) {
        downloadDir = dir
    }

    fun setDownloadFileName(name: String) {
        downloadFileName = name
    }

    protected abstract fun body(): RequestBody?

    /** Sends the request and turns the response into [type]: File (downloaded), String, or a JSON bean. */
    fun execute(type: Type): Any? {
        val url = if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path
        val request = Request.Builder().url(url).apply { body()?.let { post(it) } }.build()
        NetConfig.okHttpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body ?: throw IOException("empty response for $url")
            return when (type) {
                File::class.java -> {
                    val dir = File(downloadDir ?: System.getProperty("java.io.tmpdir")!!)
                    dir.mkdirs()
                    val name = downloadFileName ?: response.request.url.pathSegments.lastOrNull { it.isNotEmpty() }
                    ?: "download"
                    val file = File(dir, name)
                    file.outputStream().use { out -> body.byteStream().copyTo(out) }
                    file
                }
                String::class.java -> body.string()
                else -> Gson().fromJson<Any?>(body.string(), type) ?: throw IOException("no content for $url")
            }
        }
    }
}

/** A GET request. */
class UrlRequest(path: String) : BaseRequest(path) {
    override fun body(): RequestBody? = null
}

/** A POST request with a JSON body. */
class BodyRequest(path: String) : BaseRequest(path) {
    private var json: String = "{}"

    /** The body: a String as is, anything else as its JSON. */
    fun json(body: Any?) {
        json = body as? String ?: Gson().toJson(body)
    }

    override fun body(): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
