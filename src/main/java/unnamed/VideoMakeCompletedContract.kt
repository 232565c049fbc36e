package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** What the made-result presenter tells its screen: the answer of a call of one task type. */
interface VideoMakeCompletedContract {
    interface View {
        fun onHttpResult(taskType: Int, result: HttpResult<*>)
    }
}
