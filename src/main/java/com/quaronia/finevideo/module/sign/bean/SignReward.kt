package com.quaronia.finevideo.module.sign.bean

import androidx.annotation.Keep

/**
 * @description : 签到发放的奖励
 */
@Keep
data class SignReward(val money: String? = null)
