package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 人脸模标识：带faceType=1，就返回这个结构
 */
@Keep
data class PhotoFaceResp(
    // 一寸人脸图片地址列表
    val faceImgUrls: List<String>,
    // 模版背景地址列表
    val urls: List<String>,
    // 人脸图片尺寸(宽)
    val faceSizeList: List<Int>,
): Serializable
