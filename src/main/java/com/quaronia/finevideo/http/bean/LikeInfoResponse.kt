package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** The users who liked a made video. */
@Keep
class LikeInfoResponse(val likeUser: List<String>? = null)
