package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

/** A coupon the user owns: its value, when it applies, what it is and until when. */
@Keep
data class CouponseDtos(
    val couponMoney: Double = 0.0,
    val useCondition: String? = null,
    val description: String? = null,
    val effectTime: String? = null
)
