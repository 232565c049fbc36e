/*
 * Data holder for an optional coupon list and an integer flag, kept by @Keep so shrinking doesn't
 * remove or rename it.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep
import unnamed.StringDecryptor

@Keep
data class OwnedCouponsBean(val couponseListDtos: List<CouponseDtos>?,
                            val hasCoupon:Int) {
    /**
     * A null list prints as "null" in the joined text.
     */
    override fun toString(): String = StringDecryptor.decrypt("", "") + couponseListDtos + StringDecryptor.decrypt("", "") + hasCoupon + ")"
}
