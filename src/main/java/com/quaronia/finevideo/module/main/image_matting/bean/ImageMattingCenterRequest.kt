package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData
import unnamed.StringDecoder

/**
 * @Description: 抠图中心请求
 */
@Keep
class ImageMattingCenterRequest(
    val type: String = StringDecoder.decode("", "")
) : BaseRequestData()
