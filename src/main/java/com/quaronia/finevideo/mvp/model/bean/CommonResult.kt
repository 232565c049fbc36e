package com.quaronia.finevideo.mvp.model.bean

/** The outcome of a check: success, or failure with the reason. */
data class CommonResult(
    val isSuccess: Boolean,
    val message: String? = null
)
