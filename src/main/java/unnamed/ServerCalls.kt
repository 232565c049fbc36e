package unnamed

import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

private val client by lazy { OkHttpClient() }
private val JSON = "application/json; charset=utf-8".toMediaType()

/**
 * A call of the app's own server that HttpRequester does not carry (the user's works, age change): posts [params]
 * as JSON to <server host>/[call] and hands the JSON reply to [onDone] on the main thread, or null when it failed.
 */
internal fun postToServer(call: String, params: JSONObject, onDone: (JSONObject?) -> Unit) {
    runOnCachedThread {
        val reply = runCatching {
            val request = Request.Builder()
                .url("${NetConfigHelper.serverHost}/$call")
                .post(params.toString().toRequestBody(JSON))
                .build()
            client.newCall(request).execute().use { if (it.isSuccessful) JSONObject(it.body!!.string()) else null }
        }.getOrNull()
        runOnMainThread { onDone(reply) }
    }
}
