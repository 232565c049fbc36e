/*
 * Singleton one-argument function that ignores its Boolean input and always returns true.
 */
package com.quaronia.finevideo.ui.activity

import kotlin.jvm.internal.Lambda

internal object CheckShowInteractiveAdLambda1 : Lambda<Boolean>(1),
    Function1<Boolean, Boolean> {
    override fun invoke(show: Boolean): Boolean {
        return true
    }
}
