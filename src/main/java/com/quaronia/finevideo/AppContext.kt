package com.quaronia.finevideo

import android.content.Context
import com.alibaba.sdk.android.oss.OSSClient
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import unnamed.AppConstants
import unnamed.PrefsStore
import unnamed.StringDecoder

/**
 * The finevideo screens' Application handle: the running [MainApplication], under each form its callers use;
 * with the OSS store they upload to and the clearing of the saved login.
 */
class AppContext private constructor() {
    companion object {
        @get:JvmName("instanceOf")
        val instance: MainApplication
            get() = MainApplication.instance

        val app: MainApplication
            get() = MainApplication.instance

        @JvmStatic
        fun getInstance(): MainApplication = MainApplication.instance

        @JvmStatic
        fun getContext(): Context = MainApplication.instance

        @JvmStatic
        fun getAppContext(): Context = MainApplication.instance

        @JvmStatic
        fun appContext(): Context = MainApplication.instance

        private var ossClient: OSSClient? = null

        /** The OSS store (the app's server's file store), made on first use. */
        val oss: OSSClient
            get() = ossClient ?: OSSClient(app.getString(R.string.server_host).trimEnd('/') + "/oss").also { ossClient = it }

        /** Makes the OSS store again from the config just saved. */
        fun reloadConfig() {
            ossClient = null
        }

        /** Forgets the logged-in user: token, id and saved details. */
        fun clearUserData() {
            PrefsStore.putString(AppConstants.getUserTokenKey(), null)
            PrefsStore.putString(AppConstants.getCurrentUserIdKey(), null)
            PrefsStore.putObject(StringDecoder.decode("", ""), null)
        }
    }
}
