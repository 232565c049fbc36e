package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the details of one user. */
@Keep
class UserDeRequest(val userId: String?) : BaseRequestData()
