// Stand-in for Net (liangjingkanji): the request functions of com.drake.net (Get, Post).
package com.drake.net

import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/** Sends a GET in the background; the result is the response as [M] (File, String or a JSON bean). */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> {
    val type = object : TypeToken<M>() {}.type
    return async(Dispatchers.IO + SupervisorJob(coroutineContext[Job])) {
        val request = UrlRequest(path)
        block?.invoke(request)
        request.execute(type) as M
    }
}

/** Sends a POST in the background; the result is the response as [M] (File, String or a JSON bean). */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): Deferred<M> {
    val type = object : TypeToken<M>() {}.type
    return async(Dispatchers.IO + SupervisorJob(coroutineContext[Job])) {
        val request = BodyRequest(path)
        block?.invoke(request)
        request.execute(type) as M
    }
}
