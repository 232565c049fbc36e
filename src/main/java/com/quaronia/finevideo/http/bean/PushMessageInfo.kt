package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** A pushed message as the push intent carries it (JSON): what tapping it does, its title and when it was sent. */
@Keep
class PushMessageInfo(val actionType: Int = 0, val title: String? = null, val send_time: String = "0")
