package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the detail of template [id]; [versionType] is the client's template version. */
@Keep
class VideoDetailRequest(val id: String, val versionType: Int) : BaseRequestData()
