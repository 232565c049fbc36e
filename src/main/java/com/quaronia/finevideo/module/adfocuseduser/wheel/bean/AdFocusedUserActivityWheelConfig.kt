package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The lucky wheel of ad-focused users as the server gives it: draws, VIP progress, sectors and the next win. */
@Keep
data class AdFocusedUserActivityWheelConfig(
    val totalDrawNum: Int = 0,
    val remainDraw: Int = 0,
    val freeUseMaterial: Int = 0,
    val haveDrawVip: Int = 0,
    val haveVipNum: Int = 0,
    val haveNeedVipNum: Int = 0,
    val lotteryResponses: List<AdFocusedUserWheelLotteryResponse>? = null,
    val winConfigResponse: AdFocusedUserWheelNextRewardConfig
) : Serializable
