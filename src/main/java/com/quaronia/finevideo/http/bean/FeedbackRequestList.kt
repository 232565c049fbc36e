package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the dictionary of feedback types. */
@Keep
class FeedbackRequestList : BaseRequestData()
