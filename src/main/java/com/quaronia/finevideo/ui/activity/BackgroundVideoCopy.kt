/*
 * Copies an asset file into a subfolder of the app cache directory and reports the copy's success
 * through the caller's BooleanRef.
 */
package com.quaronia.finevideo.ui.activity

import com.blankj.utilcode.util.ResourceUtils
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.StringDecoder

internal fun VipActivity.copyBackgroundVideo(result: Ref.BooleanRef) {
    val cacheDir = File(FileUtils.getCacheDirPath() + File.separator + StringDecoder.decode("", ""))
    if (!cacheDir.exists()) {
        // mkdir creates only this last folder, so its parent cache path must already exist.
        cacheDir.mkdir()
    }
    result.element = ResourceUtils.copyFileFromAssets(
        StringDecoder.decode("", ""),
        cacheDir.absolutePath
    )
}
