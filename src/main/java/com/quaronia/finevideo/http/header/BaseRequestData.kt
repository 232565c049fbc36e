package com.quaronia.finevideo.http.header

import androidx.annotation.Keep

/** The body of a finevideo server call that sends nothing but the call itself; requests with fields extend it. */
@Keep
open class BaseRequestData
