package com.brimelor.wallpaper.utils

/** 保存图片或视频到相册失败 */
class MediaSaveError(message: String?, cause: Throwable? = null) : Exception(message, cause)
