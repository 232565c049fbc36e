package com.quaronia.finevideo.module.adfocuseduser.wheel.type

/** The wheel's reward kinds under the type codes the server uses. */
enum class AdFocusedUserWheelRewardType(val type: Int) {
    FULL_LIFE_VIP(1),
    WEEK_VIP(2),
    SINGLE_TIME_CARD(3),
    TWICE_TIMES_CARD(4),
    THREE_TIMES_CARD(5),
    GIFT_BOX(6)
}
