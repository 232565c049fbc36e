package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks one page of the AI-effect templates of an action type, optionally of one classify. */
@Keep
class AIEffectClassifyInfoRequest(
    val pageIndex: Int = 1,
    val actionType: Int = 0,
    val pageSize: Int = 20,
    val classifyId: String? = null
) : BaseRequestData()
