package unnamed

import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** The steps of a making task (a face task, or an age change): each caller overrides those it waits for. */
interface TaskCallback {
    fun onSubmitSuccess(response: SubmitTaskBean) {}

    fun onTaskSuccess(response: FaceTaskVideoInfo) {}

    fun onSuccess(taskBean: AgeChangeTaskBean) {}

    fun onError(error: TaskFailure) = onError(error.error)

    fun onError(e: com.dalritro.pipi.wallpaper.base.TaskError) {}
}
