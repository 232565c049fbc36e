package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Tells the server a video of template [templateId] was made; the answer is a [CompletedNotifyResponse]. */
@Keep
class CompletedNotifyRequest(val templateId: String) : BaseRequestData()

/** Asks whether today's reminder of kind [type] is due. */
@Keep
class DailyReminderRequest(val type: String) : BaseRequestData()

/** Asks the popup of the user's work [userWorkId] of kind [popupType]. */
@Keep
class WorkPopupRequest(val userWorkId: String?, val popupType: String?) : BaseRequestData()

/** Which popup a page ([page]) should offer, asked of the server. */
class PagePopupRequest(val page: String?) : BaseRequestData()
