package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** The creation-history page as its presenter sees it. */
interface MiVideoView {
    interface Callback {
        /** A call's answer, told apart by [flag]. */
        fun onResult(flag: String, result: IHttpResult<*>)

        fun onLoadError(error: String)
    }
}
