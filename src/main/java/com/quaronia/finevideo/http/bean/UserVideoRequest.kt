package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks one page of a user's made videos. */
@Keep
class UserVideoRequest(val pageNo: Int, val userId: String, val pageSize: Int) : BaseRequestData()
