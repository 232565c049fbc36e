package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** The edited profile: avatar url, gender (0 unset, 1, 2), nickname, address and self description. */
@Keep
class UpdateUserRequest(
    val avatarUrl: String?,
    val gender: Int,
    val nickname: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val describe: String?
) : BaseRequestData()
