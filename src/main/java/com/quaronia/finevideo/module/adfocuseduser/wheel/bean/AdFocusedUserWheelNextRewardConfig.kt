package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The reward the next spin lands on, chosen by the server. */
@Keep
data class AdFocusedUserWheelNextRewardConfig(val type: Int, val name: String) : Serializable
