package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** A feedback: its type code, text, attached picture paths and the user's contact. */
@Keep
class FeedbackRequest(
    val type: String?,
    val content: String,
    val images: Array<String>,
    val contact: String
) : BaseRequestData()
