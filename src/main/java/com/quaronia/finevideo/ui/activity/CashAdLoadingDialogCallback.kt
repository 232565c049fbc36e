/*
 * Supplies one shared no-argument callback whose body does nothing when called.
 */
package com.quaronia.finevideo.ui.activity

internal object CashAdLoadingDialogCallback : () -> Unit {
    override fun invoke() {
    }
}
