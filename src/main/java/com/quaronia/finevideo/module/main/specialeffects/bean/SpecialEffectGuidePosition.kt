package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep

@Keep
data class SpecialEffectGuidePosition constructor(
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val imageUrl:String
)
