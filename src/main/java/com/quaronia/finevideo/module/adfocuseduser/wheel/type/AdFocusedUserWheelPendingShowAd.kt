package com.quaronia.finevideo.module.adfocuseduser.wheel.type

/** The ad the wheel waits to show once it has loaded. */
enum class AdFocusedUserWheelPendingShowAd { NONE, WHEEL, DOUBLE, GIFT }
