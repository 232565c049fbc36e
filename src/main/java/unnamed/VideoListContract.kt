package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What the video presenter tells a category screen: a loaded page (by call type), a sign-in answer, a failure. */
interface VideoListContract {
    interface View {
        fun onVideoListLoaded(type: Int, result: IHttpResult<*>)
        fun onSignInResult(result: IHttpResultSignIn<*>)
        fun onLoadError(msg: String)
    }
}
