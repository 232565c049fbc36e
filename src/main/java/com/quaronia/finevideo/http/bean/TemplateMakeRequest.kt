package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Starts the making of a template video with the user's face pictures (base64). */
@Keep
class TemplateMakeRequest(val templateId: String, val faces: List<String>) : BaseRequestData()

/** Asks how a making task is going. */
@Keep
class TemplateMakeQueryRequest(val taskId: String) : BaseRequestData()

/** A making task: its id, its state (0 making, 1 done, 2 failed) and, when done, the made video's url. */
@Keep
class TemplateMakeTask(val taskId: String = "", val status: Int = 0, val videoUrl: String? = null)
