package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** The steps of a face task on the server: taken, made, or failed. */
interface SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)

    fun onFinished(info: FaceTaskVideoInfo)

    fun onError(failure: TaskFailure)
}
