package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** The old video-made page as its presenter sees it. */
interface CompletedContract {
    interface IView {
        /** A call's answer, told apart by [what]. */
        fun onHttpResult(what: Int, result: HttpResult<*>)

        fun onStringValue(data: String)

        fun onRefreshFinished()
    }
}
