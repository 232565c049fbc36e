package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the value of one server config key. */
@Keep
class GetConfigRequest(val key: String) : BaseRequestData()
