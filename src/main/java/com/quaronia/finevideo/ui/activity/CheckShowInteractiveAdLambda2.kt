/*
 * One-argument callback that ignores its Boolean input and shows the wrapped NiceTempAdHelper's ad
 * on each invocation.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import kotlin.jvm.internal.Lambda

internal class CheckShowInteractiveAdLambda2(
    private val interactiveAdHelper: NiceTempAdHelper
) :
    Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        interactiveAdHelper.showAd()
    }
}
