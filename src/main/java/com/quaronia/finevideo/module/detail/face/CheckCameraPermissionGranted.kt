/*
 * Acts as a grant callback that resumes a suspended check with true, so the awaiting caller sees
 * success.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CheckCameraPermissionGranted(
    private val continuation: Continuation<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        continuation.resume(true)
    }
}
