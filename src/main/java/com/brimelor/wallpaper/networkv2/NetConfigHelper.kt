package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.dalritro.pipi.wallpaper.R

/**
 * Where the app's own server is: the host named in res/values/settings.xml (server_host), which points at
 * the stand-in server on this machine; Net's requests go there too.
 */
object NetConfigHelper {
    @JvmStatic
    var serverHost: String = ""
        private set

    @JvmStatic
    fun init(context: Context) {
        serverHost = context.getString(R.string.server_host).trimEnd('/')
        NetConfig.host = "$serverHost/"
    }
}
