/*
 * Holds one result record as mutable string fields, each defaulting to empty so any field may be
 * omitted.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import androidx.annotation.Keep

@Keep
data class HairResultBean(
    var activityId: String="",
    /**
     * 作品id
     */
    var materialId: String="",
    /**
     * 效果图地址
     */
    var resultUrl: String="",
    /**
     * 作品序号
     */
    var videoNo: String="",

    var name:String=""
)
