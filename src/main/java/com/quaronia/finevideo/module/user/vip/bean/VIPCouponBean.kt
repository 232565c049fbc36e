package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

/** A VIP coupon handed to the user: its value and when it applies. */
@Keep
data class VIPCouponBean(val couponMoney: String? = null, val useCondition: String? = null)
