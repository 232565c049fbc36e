package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/** An AI-effect template of a list: what it shows and where it leads. */
@Keep
data class AIEffectClassifyInfoItem(
    val id: String = "",
    val name: String = "",
    val coverUrl: String? = null,
    val redirectUrl: String? = null,
    val itemType: Int = 0,
    val itemType_2: Int = 0,
    val templateLockType: Int = 0
) : Serializable
