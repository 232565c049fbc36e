package unnamed

import org.json.JSONObject

/** Answers of the app's server calls (HttpRequester, ConfigApi, FeedbackApi). */
object JsonCallbacks {
    /** The reply's data object, or the failed reply (null when the server could not be reached). */
    interface JsonCallback {
        fun onSuccess(data: JSONObject?)

        fun onFailure(data: JSONObject?) = onError(data)

        /** The failure under its other name: callers override one of the two. */
        fun onError(data: JSONObject?) {}
    }

    /** A JsonCallback under the name some callers use. */
    interface ResponseCallback : JsonCallback
}
