/*
 * Singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package com.quaronia.finevideo.ui.activity

import kotlin.jvm.internal.Lambda

internal object ShowAdLoadingDialogLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
