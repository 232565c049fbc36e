package unnamed

import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Calls to the app's own server: each call posts its JSON parameters to <server host>/<call name> and hands
 * the JSON reply to the callback on the main thread, as success for HTTP 2xx and as failure otherwise
 * (null when the server could not be reached or did not answer JSON).
 */
class HttpRequester {

    fun execute(urlJsonCallback: JsonCallbacks.JsonCallback) = send("execute", JSONObject(), urlJsonCallback)

    /** The first-make materials (no parameters), or a made result for the given parameters. */
    fun request(callback: JsonCallbacks.JsonCallback) = send("request", JSONObject(), callback)

    fun request(params: JSONObject, callback: JsonCallbacks.JsonCallback) = send("request", params, callback)

    fun post(params: JSONObject, callback: JsonCallbacks.JsonCallback) = send("post", params, callback)

    fun submitTask(params: JSONObject, callback: JsonCallbacks.JsonCallback) = send("submitTask", params, callback)

    fun queryTaskStatus(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        send("queryTaskStatus", params, callback)

    fun cancelTask(params: JSONObject, callback: JsonCallbacks.JsonCallback) = send("cancelTask", params, callback)

    fun getVipProducts(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        send("getVipProducts", params, callback)

    fun queryAgreement(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        send("queryAgreement", params, callback)

    fun checkOrder(params: JSONObject, callback: JsonCallbacks.JsonCallback) = send("checkOrder", params, callback)

    /** The home tab's template categories of a model (a list of CategoryBean). */
    fun fetchCategories(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        send("fetchCategories", params, callback)

    /** A page of a category's templates (a list of MaterialBean). */
    fun fetchMaterials(params: JSONObject, callback: JsonCallbacks.JsonCallback) =
        send("fetchMaterials", params, callback)

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val client by lazy { OkHttpClient() }

        /** Posts [params] to <server host>/[call], with the signed-in user's headers (RequestHeaderManager). */
        fun send(call: String, params: JSONObject, callback: JsonCallbacks.JsonCallback) {
            val request = try {
                val builder = Request.Builder()
                    .url("${NetConfigHelper.serverHost}/$call")
                    .post(params.toString().toRequestBody(JSON))
                RequestHeaderManager.headers()?.let { headers ->
                    headers.keys().forEach { builder.header(it, headers.optString(it)) }
                }
                builder.build()
            } catch (e: IllegalArgumentException) {
                runOnMainThread { callback.onFailure(null) }
                return
            }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnMainThread { callback.onFailure(null) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val json = response.use { runCatching { JSONObject(it.body!!.string()) }.getOrNull() }
                    runOnMainThread {
                        if (response.isSuccessful && json != null) callback.onSuccess(json) else callback.onFailure(json)
                    }
                }
            })
        }
    }
}
