/*
 * Serves as an ad loading callback that does nothing.
 */
package com.quaronia.finevideo.module.detail.face

internal object NoOpAdLoadingAction : Function0<Unit> {
    override fun invoke() {}
}
