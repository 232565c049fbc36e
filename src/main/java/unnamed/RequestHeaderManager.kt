package unnamed

import org.json.JSONObject

/** Where the headers of the app's server calls come from (the signed-in user's, set by the Application). */
object RequestHeaderManager {
    interface HeaderProvider {
        fun getHeaders(): JSONObject?
    }

    private var provider: HeaderProvider? = null

    fun setHeaderProvider(headerProvider: HeaderProvider) {
        provider = headerProvider
    }

    /** The headers to send now, or null for none. */
    fun headers(): JSONObject? = provider?.getHeaders()
}
