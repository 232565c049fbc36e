package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** The server's answer to a finished video: the user's work it was saved as and the popup to offer on return. */
@Keep
class CompletedNotifyResponse(val userWorkId: String? = null, val popupType: String? = null)
