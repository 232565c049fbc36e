package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** The play credential of a cloud video and the video's meta data. */
@Keep
class PlayResponse(
    val playAuth: String? = null,
    val videoMeta: VideoMeta = VideoMeta()
) {
    @Keep
    class VideoMeta(val videoId: String? = null, val title: String? = null, val coverURL: String? = null)
}
