/*
 * Callback that ticks the activity's payment-agreement checkbox and then starts checkAndPurchase.
 */
package com.quaronia.finevideo.ui.activity

import kotlin.jvm.internal.Lambda

internal class InitListenerPaymentLambda(private val activity: VipActivity) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        activity.binding.cbPaymentAgreement.isChecked = true
        activity.checkAndPurchase()
    }
}
