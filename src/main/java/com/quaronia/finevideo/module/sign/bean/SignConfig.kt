package com.quaronia.finevideo.module.sign.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @description : 签到配置
 */
@Keep
data class SignConfig(
    val activityStatus: Int,
    val fifthDay: String,
    val firstDay: String,
    val fourthDay: String,
    val secondDay: String,
    val seventhDay: String,
    val signDay: Int,
    val signMoney: String,
    val sixthDay: String,
    val thirdDay: String,
    val userStatus: Int
) : Serializable
