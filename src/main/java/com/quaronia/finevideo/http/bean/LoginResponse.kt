package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The signed-in user: token, id, VIP level and expiry, register type and phone; the profile (avatar, nickname,
 * gender, address, self description), collected count, VIP texts, days left and auto-renewal.
 */
@Keep
data class LoginResponse(
    val accessToken: String? = null,
    val userId: String? = null,
    val vip: Int = 0,
    val vipExpireTime: String? = null,
    val registerType: Int = 0,
    val phone: String? = null,
    val avatarUrl: String? = null,
    val nickname: String? = null,
    val gender: Int = 0,
    val province: String? = null,
    val city: String? = null,
    val describe: String? = null,
    val collectCount: Int = 0,
    val vipContext: String? = null,
    val vipExpireDay: Long = 0L,
    val vipExpireTimeStr: String? = null,
    val isAutoRenewal: Int = 0
) : Serializable
