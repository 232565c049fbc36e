package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** A finevideo server answer: status code, message and the data of the call. */
@Keep
class HttpResult<T>(
    override val code: Int = 0,
    override val message: String? = null,
    override val data: T
) : IHttpResult<T>
