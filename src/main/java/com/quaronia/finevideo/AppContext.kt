package com.quaronia.finevideo

import android.content.Context
import com.dalritro.pipi.wallpaper.MainApplication

/**
 * The finevideo screens' Application handle: the running [MainApplication], under each form its callers use.
 */
class AppContext private constructor() {
    companion object {
        @get:JvmName("instanceOf")
        val instance: MainApplication
            get() = MainApplication.instance

        @JvmStatic
        fun getInstance(): MainApplication = MainApplication.instance

        @JvmStatic
        fun getContext(): Context = MainApplication.instance
    }
}
