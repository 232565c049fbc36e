package unnamed

import org.json.JSONObject

/**
 * A call of the app's own server that HttpRequester does not carry (the user's works, age change): posts [params]
 * to <server host>/[call] and hands the JSON reply to [onDone] on the main thread, or null when it failed.
 */
internal fun postToServer(call: String, params: JSONObject, onDone: (JSONObject?) -> Unit) =
    HttpRequester.send(call, params, object : JsonCallbacks.JsonCallback {
        override fun onSuccess(data: JSONObject?) = onDone(data)

        override fun onFailure(data: JSONObject?) = onDone(null)
    })
