package unnamed

import org.json.JSONObject

/** The choices of the result feedback dialogs, from the app's server. */
object FeedbackApi {
    fun fetchFeedbackConfig(callback: JsonCallbacks.JsonCallback) =
        HttpRequester.send("fetchFeedbackConfig", JSONObject(), callback)
}
