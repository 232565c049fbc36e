/*
 * Returns true for every input and ignores the Boolean argument.
 */
package com.quaronia.finevideo.module.detail.face

internal object InteractiveAdAlwaysShown : Function1<Boolean, Boolean> {
    override fun invoke(value: Boolean): Boolean {
        return true
    }
}
