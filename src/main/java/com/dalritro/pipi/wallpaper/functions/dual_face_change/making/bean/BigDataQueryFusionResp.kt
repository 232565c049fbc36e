/*
 * Holds a deserialized face-fusion query result: job status text, status code, and a nullable
 * image URL.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
`大数据人脸融合结果查询`响应 bean
 *
 */
@Keep
@Serializable
data class BigDataQueryFusionResp(
    var imageUrl: String?,
    var jobStatus: String,
    var jobStatusCode: Int
){
    companion object
}
