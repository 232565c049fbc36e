/*
 * Kept from shrinking by @Keep, this holds a baby prediction's optional parent photo paths, the
 * required result path, girl and boy template ids, and a girl-selection flag.
 */
package com.quaronia.finevideo.module.making.bean

import androidx.annotation.Keep

@Keep
data class BabyPredictInfo(
    val fatherFilePath: String?,    //爸爸图片路径
    val motherFilePath: String?,    //妈妈图片路径
    val completedFilePath: String,  //合成的图片路径
    val girlTemplateFaceId: String?,
    val girlModelId: String?,
    val girlProjectId: String?,
    val boyTemplateFaceId: String?,
    val boyModelId: String?,
    val boyProjectId: String?,
    val isSelectGirl: Boolean
)
