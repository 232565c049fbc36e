/*
 * Carries a job's status text, numeric status code and optional video details, which stay null
 * until set.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class FaceTaskResultBean {

    var jobStatus: String = ""

    var jobStatusCode: Int = 0

    var videoInfo: FaceTaskVideoInfo? = null

}
