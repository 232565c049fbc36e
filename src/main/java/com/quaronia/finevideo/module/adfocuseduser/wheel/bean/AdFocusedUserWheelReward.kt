package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A reward granted by a spin: its type, the times it gives, the multiple of a doubled draw and the draws left. */
@Keep
data class AdFocusedUserWheelReward(
    val type: Int,
    val awardNum: Int = 0,
    val multiple: Int = 1,
    val remainNum: Int = 0
) : Serializable
