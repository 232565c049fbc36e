package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Tells the server a template's video was shared to a group. */
@Keep
class SaveGroupRequest(val templateId: String) : BaseRequestData()
