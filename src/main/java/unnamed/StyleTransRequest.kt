package unnamed

import org.json.JSONObject

/** Asks the app's server to redraw a photo in a style (the style and the photo as base64 in [params]). */
class StyleTransRequest {
    fun send(params: JSONObject, callback: NetCallbacks.JsonCallback) = HttpRequester.send("styleTrans", params, callback)
}
