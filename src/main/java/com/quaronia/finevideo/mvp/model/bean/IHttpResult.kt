package com.quaronia.finevideo.mvp.model.bean

/** A server answer as the presenter screens receive it: status code, message and data. */
interface IHttpResult<T> {
    val code: Int
    val message: String?
    val data: T
}
