/*
 * Carries timing values and on/off settings for ads, popups and cash rewards; nullable fields
 * default to zero, except userAutoGetCashTime, which defaults to five.
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class FancyConfigResponse(
    val firstTime: Int,
    val gapTime: Int,
    val coldStartPopAdTimeConfig: Int,
    val newUserAutoPopWindowTimeConfig: Int? = 0,
    //签到弹窗点击触发广告概率
    val signPopWindowClickTriggerAdPower: Int? = 0,
    //双倍奖励自动领取钱的时间
    val doubleRewardAutoDrawTime: Int? = 0,
    //广告平台关闭后多久时间开始生效
    val adPlatfromActiveTime: Int? = 0,
    //订阅弹窗开关，0-关闭，1-开启
    val newUserSubscriptionStatus: Int? = 0,
    //服务器计算的现金兑换自动时间
    val userAutoGetCashTime: Int? = 5,
)
