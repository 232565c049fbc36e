package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One sector of the wheel: its reward type, label and place. */
@Keep
data class AdFocusedUserWheelLotteryResponse(val type: Int, val name: String, val position: Int) : Serializable
