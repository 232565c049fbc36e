package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Counts one more making of a template; [useFreeUseMaterialTime] when a free use paid for it. */
@Keep
class AddMakeNumRequest(val id: String?, val useFreeUseMaterialTime: Boolean) : BaseRequestData()
