package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** What the profile and feedback screens hear back from [com.quaronia.finevideo.mvp.presenter.PersonEdPresenter]. */
object PermissionCallbacks {
    interface HttpCallback {
        /** A config answer under [key]. */
        fun onApiResult(key: String, type: String, result: HttpResult<*>) {}
        fun handleConfigResult(key: String, emitType: String, t: HttpResult<*>) {}

        /** The user's details or an update of them, under [key]. */
        fun onUpdateResult(key: String, result: IHttpResult<*>) {}
        fun onHttpResult(method: String, result: IHttpResult<*>) {}

        /** The answer to a submitted feedback. */
        fun onSubmitResult(emitType: String, t: IHttpResult<*>) {}

        /** A failed call's message. */
        fun onMessage(message: String) {}
    }
}

/** The settings screen's name for the same callbacks. */
object PersonEdContract {
    interface HttpCallback : PermissionCallbacks.HttpCallback
}
