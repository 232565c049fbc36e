/*
 * Immutable holder for a single nullable money value stored as a String.
 */
package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep

@Keep
data class NewUserCashRewardResponse(
    val money: String?
)
