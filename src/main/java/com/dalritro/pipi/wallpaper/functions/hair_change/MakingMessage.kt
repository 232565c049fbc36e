package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

/**
 * @description 制作消息
 */
@Keep
data class MakingMessage(var state: Int = 0, var isFree: Boolean = false)
