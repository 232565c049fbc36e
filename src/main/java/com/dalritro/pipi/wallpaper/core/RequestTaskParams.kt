/*
 * Groups four identifiers that have no defaults, so every caller must supply each one.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * description: 申请任务参数
 */
@Keep
data class RequestTaskParams(
    var activityId: String,
    var materialId: String,
    var innerMaterialId: String,
    var modelCode: String
) {
    /**
     * Output interleaves decoded pieces with the four fields in declaration order, then a closing
     * parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + activityId +
            StringDecoder.decode("") + materialId +
            StringDecoder.decode("") + innerMaterialId +
            StringDecoder.decode("") + modelCode + ")"
    }
}
