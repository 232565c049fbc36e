package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the play credential of cloud video [videoId] of template [id]; [type] 1 a template, 2 a made video. */
@Keep
class PlayRequest(val videoId: String?, val id: String?, val type: Int) : BaseRequestData()
