package com.brimelor.base.bigdata

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 图片提交审核响应数据类
 *
 * @property requestId 请求ID
 */
@Serializable
@Keep
data class BigDataSubmitCheckPhotoResp(
    @SerialName("")
    var requestId: String
)
