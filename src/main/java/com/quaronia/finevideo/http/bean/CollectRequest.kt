package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Collects ([act] 1) or un-collects ([act] 0) the template [id]. */
@Keep
class CollectRequest(val id: String, val act: Int) : BaseRequestData()
