/*
 * Immutable value type grouping integer status codes, two Double amounts and integer task counts;
 * implementing Serializable allows instances to go through Java serialization.
 */
package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewUserCashActivityConfig(
    val indexCashStatus: Int,
    val materialCashStatus: Int,
    val taskCash: Double,
    val taskTargetNum: Int,
    val userCashMoney: Double,
    val userCompleteTaskNum: Int,
    val userStatus: Int,
    val userDesktopUnloadToolCashStatus: Int,
    val userLevitatedSphereCashStatus: Int,
    val userFixedPushCashStatus: Int,
    val userDesktopPushPopWindowCashStatus: Int,
    val userMsgPushCashStatus: Int,
) : Serializable {
}
