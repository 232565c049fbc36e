package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What the emoji presenter tells its screens. */
interface DiyContract {
    /** The emoji collection: the sorts (tag 1003) and sign-in answers. */
    interface View {
        fun onDataResult(tag: Int, data: IHttpResult<*>)
        fun onSignInResult(`in`: IHttpResultSignIn<*>)
    }

    /** An emoji list: a page of emojis (request 1006) or a failure. */
    interface DiyListView {
        fun onVideoListResult(requestId: Int, result: IHttpResult<*>)
        fun onLoadError(error: String)
    }
}
