package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** A feedback type the user can pick, and whether it is picked. */
@Keep
class FeedbackType(val code: String?, val value: String?, var select: Boolean = false)
