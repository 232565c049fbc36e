package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Counts one more preview of a template. */
@Keep
class AddPreviewNumRequest(val id: String?) : BaseRequestData()
