package com.quaronia.finevideo.http

import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.TypeCapture

/**
 * The finevideo screens' server calls: each posts its request as JSON to a service path of the app's server
 * (server_host of res/values/settings.xml) and hands the parsed answer to its callback on the main thread. The
 * paths are hidden strings, so each call also names its request class (header X-Request), which the stand-in
 * server answers by.
 */
object RetrofitHelper {

    private interface Api {
        @POST
        fun post(@Url path: String, @Header("X-Request") request: String, @Body body: RequestBody): Call<ResponseBody>
    }

    private val gson = Gson()

    private val client: Api by lazy {
        val host = MainApplication.instance.getString(R.string.server_host).trimEnd('/') + "/"
        Retrofit.Builder().baseUrl(host).build().create(Api::class.java)
    }

    /** Posts [body] to [path]; a failed call or an answer that does not parse goes to [errorCall]. Disposing drops the answer. */
    fun <T : Any> request(path: String, body: Any, callback: TypeCapture<T>, errorCall: Consumer<in Throwable>? = null): Disposable =
        Observable.fromCallable {
            val json = gson.toJson(body).toRequestBody("application/json".toMediaType())
            val response = client.post(path, body.javaClass.simpleName, json).execute()
            if (!response.isSuccessful) throw IllegalStateException("HTTP " + response.code())
            val text = response.body()?.string() ?: throw IllegalStateException("empty answer")
            gson.fromJson<T>(text, callback.runtimeType) ?: throw IllegalStateException("empty answer")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.write(it) }, { errorCall?.accept(it) })

    /** The same calls, for callers that reach them through `api` or `instance`. */
    val api get() = this
    val instance get() = this

    fun <T : Any> postRequest(path: String, body: Any, callback: TypeCapture<T>, onError: Consumer<in Throwable>? = null) =
        request(path, body, callback, onError)

    fun <T : Any> post(path: String, body: Any, callback: TypeCapture<T>, onError: Consumer<in Throwable>? = null) =
        request(path, body, callback, onError)

    fun <T : Any> requestConfig(path: String, body: Any, callback: TypeCapture<T>) = request(path, body, callback)

    /** Posts a share of a template's video to a group; the answer is not needed. */
    fun postSaveGroup(path: String, body: Any) = request(path, body, object : TypeCapture<Any>() {})

    /** Counts a preview of a template; the answer is not read. */
    fun addPreviewNum(path: String, body: Any) = request(path, body, object : TypeCapture<Any>() {})

    /** The AI-effect template lists and the video lists, as the AI and matting screens name these calls. */
    fun <T : Any> requestClassifyList(path: String, body: Any, callback: TypeCapture<T>, errorAction: Consumer<in Throwable>? = null) =
        request(path, body, callback, errorAction)

    fun <T : Any> requestVideoList(path: String, body: Any, callback: TypeCapture<T>, errorAction: Consumer<in Throwable>? = null) =
        request(path, body, callback, errorAction)
}
