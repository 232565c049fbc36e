/*
 * Permission-denied callback that resumes the suspended check with false, ignoring the list of
 * permissions it receives; a continuation may be resumed once only.
 */
package com.quaronia.finevideo.module.detail.image_matting

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 功能: 权限被拒绝时, 以 false 恢复挂起的权限检查
 */
internal class PermissionDeniedAction(private val continuation: Continuation<Boolean>):
    (MutableList<String>) -> Unit {

    override fun invoke(permissions: MutableList<String>) {
        val result = false
        continuation.resume(result)
    }
}
