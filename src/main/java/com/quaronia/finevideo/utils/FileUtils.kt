package com.quaronia.finevideo.utils

import com.dalritro.pipi.wallpaper.MainApplication

/** The finevideo screens' file places. */
object FileUtils {
    fun getCacheDir(): String = MainApplication.instance.cacheDir.absolutePath

    fun getRootPath(): String = (MainApplication.instance.getExternalFilesDir(null) ?: MainApplication.instance.filesDir).absolutePath
}
