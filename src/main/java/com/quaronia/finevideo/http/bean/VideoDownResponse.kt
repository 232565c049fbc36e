package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** Where a made video can be downloaded. */
@Keep
class VideoDownResponse(val downloadUrl: String? = null)
