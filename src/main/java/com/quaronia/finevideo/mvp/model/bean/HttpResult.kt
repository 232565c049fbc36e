package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** A finevideo server answer: status code, message and the data of the call. */
@Keep
class HttpResult<T>(val code: Int = 0, val message: String? = null, val data: T)
