/*
 * Sends the profile, feedback, version-check and account-binding requests through RetrofitHelper.
 * Each path is decoded once when the presenter is built. It is then used both as the request path
 * and as the tag passed to the view, so a callback shared by two calls is told apart by that tag.
 * Every failure goes to the shared onError, which passes only a message.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import unnamed.PermissionCallbacks
import unnamed.StringDecoder
import unnamed.TypeCapture

/** The profile, feedback and settings calls to the server; each answer goes to the attached view under its call's name. */
class PersonEdPresenter : BasePresenter<PermissionCallbacks.HttpCallback>() {
    /**
     * These paths are decoded at construction and stay fixed for the presenter's lifetime.
     */
    private val userInfoPath = StringDecoder.decode("", "")
    private val updateUserPath = StringDecoder.decode("", "")
    private val feedbackPath = StringDecoder.decode("", "")
    private val versionPath = StringDecoder.decode("", "")
    private val thirdPartyPath = StringDecoder.decode("", "")

    /**
     * A null message becomes an empty string, so the view always gets non-null text.
     */
    private val onError = Consumer<Throwable> { view?.onMessage(it.message ?: "") }

    fun getUserInfo(request: UserDeRequest) =
        RetrofitHelper.request(userInfoPath, request, object : TypeCapture<HttpResult<LoginResponse>>() {
            override fun write(data: HttpResult<LoginResponse>) {
                // The user-info answer and the update answer share onUpdateResult and are
                // separated by their path tag.
                view?.onUpdateResult(userInfoPath, data)
            }
        }, onError)

    fun updateUser(request: UpdateUserRequest) =
        RetrofitHelper.request(updateUserPath, request, object : TypeCapture<HttpResult<LoginResponse>>() {
            override fun write(data: HttpResult<LoginResponse>) {
                view?.onUpdateResult(updateUserPath, data)
            }
        }, onError)

    fun submitFeedback(request: FeedbackRequest) =
        RetrofitHelper.request(feedbackPath, request, object : TypeCapture<HttpResult<Any>>() {
            override fun write(data: HttpResult<Any>) {
                // Feedback answers have no typed body, so the view gets HttpResult<Any>.
                view?.onSubmitResult(feedbackPath, data)
            }
        }, onError)

    /** The settings page's data: whether a newer version is out. */
    fun loadData() =
        RetrofitHelper.request(versionPath, BaseRequestData(), object : TypeCapture<HttpResult<CheckVersionResponse>>() {
            override fun write(data: HttpResult<CheckVersionResponse>) {
                view?.onHttpResult(versionPath, data)
            }
        }, onError)

    /** Binds a social account ([type] 3 WeChat, 4 QQ) to the user. */
    fun thirdPartyLogin(type: Int, nickName: String?, platformUserId: String?, icon: String?, gender: String?, extra: String?) =
        RetrofitHelper.request(thirdPartyPath, LoginRequest(type, platformUserId), object : TypeCapture<HttpResult<LoginResponse>>() {
            override fun write(data: HttpResult<LoginResponse>) {
                // The request carries only [type] and [platformUserId]. The answer reaches
                // onHttpResult like the version check's, with thirdPartyPath as its tag.
                view?.onHttpResult(thirdPartyPath, data)
            }
        }, onError)
}
