package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** What a login screen hears back from [com.quaronia.finevideo.mvp.presenter.LoginPresenter]. */
object LoginContract {
    interface View {
        fun onLoginResult(type: String, result: HttpResult<*>)
        fun onLoginError(bindType: Int)
    }
}
