package unnamed

import org.json.JSONObject

/** Asks the app's server which A/B group this device is in, keeps it (UserManager.getAbCode) and reports it. */
object AbCodeProvider {
    fun load(callback: Callback2<Int>) {
        HttpRequester.send("fetchAbCode", JSONObject().put(StringDecoder.decode(""), UserManager.getDevice().code),
            object : JsonCallbacks.JsonCallback {
                override fun onSuccess(data: JSONObject?) {
                    data?.optString(StringDecoder.decode(""))?.toIntOrNull()?.let { UserManager.saveAbCode(it) }
                    callback.call(UserManager.getAbCode())
                }

                override fun onFailure(data: JSONObject?) {
                    callback.call(UserManager.getAbCode())
                }
            })
    }
}
