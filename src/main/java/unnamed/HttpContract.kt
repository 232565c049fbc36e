package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What a presenter tells its screen: an answer of one call type, a sign-in answer, or a failure. */
interface HttpContract {
    interface Callback {
        fun onHttpResult(what: Int, iHttpResult: IHttpResult<*>)
        fun onSignInResult(iHttpResult: IHttpResultSignIn<*>)
        fun onLoadFailed(what: String)
    }
}
