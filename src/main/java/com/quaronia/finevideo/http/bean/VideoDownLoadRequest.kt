package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the download address of a made video, with or without watermark and in high definition or not. */
@Keep
class VideoDownLoadRequest(val id: String, val waterMark: Boolean, val highDefinition: Boolean) : BaseRequestData()
