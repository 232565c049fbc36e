/*
 * Sends a social-login request and forwards the answer to the attached view, tagged with the login
 * path. On failure it reports the bind type that was tried.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.LoginContract
import unnamed.StringDecoder
import unnamed.TypeCapture

/** Logs in with a social account's ids; the answer or the failure goes to the attached view. */
class LoginPresenter : BasePresenter<LoginContract.View>() {
    private val socialLoginPath = StringDecoder.decode("", "")

    /**
     * When [code] is null, the openId is sent in its place.
     */
    fun socialLogin(bindType: Int, unionId: String?, openId: String?, code: String?, media: SHARE_MEDIA) =
        RetrofitHelper.request(socialLoginPath, LoginRequest(bindType, code ?: openId, unionId),
            object : TypeCapture<HttpResult<LoginResponse>>() {
                override fun write(data: HttpResult<LoginResponse>) {
                    view?.onLoginResult(socialLoginPath, data)
                }
            }, { view?.onLoginError(bindType) })
}
