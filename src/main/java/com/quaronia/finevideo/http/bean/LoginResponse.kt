package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The signed-in user: token, id, VIP level and expiry, register type and phone. */
@Keep
data class LoginResponse(
    val accessToken: String? = null,
    val userId: String? = null,
    val vip: Int = 0,
    val vipExpireTime: String? = null,
    val registerType: Int = 0,
    val phone: String? = null
) : Serializable
