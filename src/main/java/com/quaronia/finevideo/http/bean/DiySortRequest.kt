package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the sorts of an emoji classify. */
@Keep
class DiySortRequest(val classifyId: String?) : BaseRequestData()
