// Stand-in for Net (liangjingkanji): com.drake.net.NetConfig (host and client).
package com.drake.net

import okhttp3.OkHttpClient

/** Where relative request paths go, and the client that sends the requests. */
object NetConfig {
    /** Joined before a path that is not a full URL. */
    @JvmStatic
    var host: String = ""

    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()
}
