/*
 * Callback that shows the activity's adHelper ad when invoked, skipping it when adHelper is null.
 */
package com.quaronia.finevideo.ui.activity

import kotlin.jvm.internal.Lambda

internal class TryoutAdLoadedLambda(private val activity: VipActivity) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        activity.adHelper?.show(activity)
    }
}
