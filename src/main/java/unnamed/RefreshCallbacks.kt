package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** The ranking page: asked to refresh by its refresh layout, told the ranking the server sends. */
object RefreshCallbacks {
    interface OnRefreshListener {
        fun onRefresh(refreshLayout: RefreshLayout)
        fun onRankDataReceived(type: String, result: IHttpResult<*>)
    }
}
