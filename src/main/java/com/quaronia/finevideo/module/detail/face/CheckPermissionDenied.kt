/*
 * Resumes the suspended permission check with false when invoked; the permissions list it receives
 * is never read.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckPermissionDenied(
    private val continuation: Continuation<Boolean>
) : Function1<List<String>, Unit> {
    override fun invoke(permissions: List<String>) {
        continuation.resume(false)
    }
}
