package com.quaronia.finevideo.mvp.model.bean

/** A server answer of the daily sign-in that the list screens may receive beside their own answers. */
interface IHttpResultSignIn<T> {
    val data: T
}
