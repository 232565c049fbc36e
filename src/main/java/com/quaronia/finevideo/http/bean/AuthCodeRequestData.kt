package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the server to send a login code by sms to [phone]. */
@Keep
class AuthCodeRequestData(val phone: String) : BaseRequestData()
