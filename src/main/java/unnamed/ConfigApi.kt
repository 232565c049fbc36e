package unnamed

import org.json.JSONObject

/** The app's start-up settings from its server: ad switch, app config, main tabs. */
class ConfigApi {
    fun fetchAdSwitch(callback: JsonCallbacks.JsonCallback) = HttpRequester.send("fetchAdSwitch", JSONObject(), callback)

    fun fetchAppConfig(callback: JsonCallbacks.JsonCallback) =
        HttpRequester.send("fetchAppConfig", JSONObject(), callback)

    fun fetchMainTab(callback: JsonCallbacks.JsonCallback) = HttpRequester.send("fetchMainTab", JSONObject(), callback)
}
