package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** A login: [type] 0 for a guest, 2 with a phone and its sms code. */
@Keep
class LoginRequest(val type: Int, val code: String? = null, val phone: String? = null) : BaseRequestData()
