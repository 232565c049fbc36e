package com.quaronia.business.net.bean

import androidx.annotation.Keep

/** An error of the cloud vision service: its code and message. */
@Keep
class TCVisualError(val code: String? = null, val message: String? = null)
