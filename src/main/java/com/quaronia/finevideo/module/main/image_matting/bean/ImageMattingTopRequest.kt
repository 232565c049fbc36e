package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

import com.quaronia.finevideo.http.header.BaseRequestData

import unnamed.StringDecoder

/**
 * Describe:头部区域接口参数
 */
@Keep
class ImageMattingTopRequest(val type : String = StringDecoder.decode("", "")) : BaseRequestData()
