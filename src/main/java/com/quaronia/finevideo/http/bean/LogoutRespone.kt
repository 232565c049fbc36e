package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** The answer to a log-out: how the user last logged in. */
@Keep
class LogoutRespone(val lastLoginType: String? = null)
