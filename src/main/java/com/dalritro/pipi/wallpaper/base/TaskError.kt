package com.dalritro.pipi.wallpaper.base

/** Why a making task failed. */
enum class TaskError {
    OSS_UPLOAD_ERROR, TASK_SUBMIT_FAILED, TASK_TIME_OUT, TASK_EXECUTE_FAILED
}
