package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/**
 * @Description: 抠图引导的位置信息
 */
@Keep
data class ImageMattingGuidePosition(
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val imageUrl: String,
    var text: String,
    val ringAdId: String = "",
    val name: String = "",
    val gifUrl: String = ""
)
