/*
 * Holds a download's source url, save path and reuse flag.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep

@Keep
data class DownloadTask(
    val savePath: String,  // 必要字段在前
    val url: String,
    var isReuse: Boolean = true  // 可选字段在后
)
