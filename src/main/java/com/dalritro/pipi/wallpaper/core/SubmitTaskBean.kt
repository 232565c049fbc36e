/*
 * Holds job and process ids plus a numeric process time, defaulting to empty or zero.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * description: 申请任务实体
 */
@Keep
data class SubmitTaskBean(
    var jobId: String = "",
    var processTime: Long = 0,
    var processId: String = ""
) {
    /**
     * Interleaves decoded pieces with jobId, processTime and processId, then closes with a
     * parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + jobId + StringDecoder.decode("") +
            processTime + StringDecoder.decode("") + processId + ")"
    }
}
