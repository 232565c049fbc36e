/*
 * Permission-granted callback that resumes the waiting coroutine with true; it must run at most
 * once per continuation.
 */
package com.quaronia.finevideo.module.detail.image_matting

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 功能: 权限申请通过时, 以 true 恢复挂起的权限检查
 */
internal class PermissionGrantedAction(private val continuation: Continuation<Boolean>): () -> Unit {

    override fun invoke() {
        val result = true
        continuation.resume(result)
    }
}
