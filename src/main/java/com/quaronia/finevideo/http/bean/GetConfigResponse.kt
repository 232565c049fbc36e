package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** The value of a server config key ("" when unset). */
@Keep
data class GetConfigResponse(val value: String = "")
